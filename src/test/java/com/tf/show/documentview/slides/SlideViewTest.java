/*
 * Drives the slide list of one shared ShowFrame by calling its mouse listener, key bindings,
 * transfer handler and numbered actions directly on the event thread, then checks the order and
 * identity of the slides. The BeforeEach step only tops the slide count up to three and makes the
 * list the active view, so tests that add or remove slides run action 21 to bring the count back.
 * Points come from item bounds shifted by the list's vertical scroll.
 */
package com.tf.show.documentview.slides;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowCommands;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.documentview.sorter.SorterTransferHandler;
import com.tf.showviewer.doc.Slide;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The slide list beside the editor: clipboard commands and dropping slides between others. */
class SlideViewTest {

    /**
     * Opened once for the class and closed after all tests, so its slides and clipboard carry over
     * from one test to the next.
     */
    private static ShowFrame frame;

    @BeforeAll
    static void start() throws Exception {
        frame = TestWindows.open();
    }

    @AfterAll
    static void close() throws Exception {
        TestWindows.close(frame);
    }

    private static void onEdt(Runnable r) throws Exception {
        // invokeAndWait blocks until the task has run, and an assertion error thrown inside comes
        // back wrapped in InvocationTargetException, so the test still fails.
        SwingUtilities.invokeAndWait(r);
    }

    private static void run(int code) throws Exception {
        onEdt(() -> frame.getAction2(code).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null)));
    }

    private static SlideView list() {
        return (SlideView) frame.getSlideView().getShowSlideView();
    }

    private static List slides() {
        return frame.getSlideView().getSlides();
    }

    private static Rectangle bounds(int index) {
        // Item bounds are in list coordinates, and callers subtract getScrollY to get the point
        // the mouse would report.
        return list().getItemFor((Slide) slides().get(index)).getBounds();
    }

    /** Three slides; the slide list is the active view. */
    @BeforeEach
    void threeSlides() throws Exception {
        onEdt(() -> {
            while (frame.getDocument().getSlideCount() < 3) {
                ShowCommands.insertNewSlide(frame);
            }
            // One test switches the active view to the slide editor, so the list is made active
            // again before each test.
            frame.getSlideView().setActiveView(list());
        });
    }

    /** Presses the slide of the list, as the mouse does. */
    private static void press(int index) {
        press(index, 0);
    }

    /** Presses the slide of the list with the modifier keys held. */
    private static void press(int index, int modifiers) {
        Rectangle r = bounds(index);
        // Calls the list's first mouse listener directly; the button mask is or-ed with the
        // modifiers so that a Ctrl or Shift press still reports button 1 as down.
        list().getMouseListeners()[0].mousePressed(new MouseEvent(list(), MouseEvent.MOUSE_PRESSED, 0L,
                InputEvent.BUTTON1_DOWN_MASK | modifiers, (int) r.getCenterX(), (int) r.getCenterY() - list().getScrollY(), 1, false,
                MouseEvent.BUTTON1));
    }

    /** Clicks the slide of the list with the modifier keys held: press and release, as the mouse does. */
    private static void click(int index, int modifiers) {
        press(index, modifiers);
        Rectangle r = bounds(index);
        // The release carries only the modifiers, because the button is no longer down.
        list().getMouseListeners()[0].mouseReleased(new MouseEvent(list(), MouseEvent.MOUSE_RELEASED, 0L, modifiers,
                (int) r.getCenterX(), (int) r.getCenterY() - list().getScrollY(), 1, false, MouseEvent.BUTTON1));
    }

    /** Presses the Delete key in the view, as the keyboard does (the program's key bindings run). */
    private static void pressDelete(Component view) {
        // processKeyBindings sends the event through the Swing key bindings of the given view, so
        // whichever view is passed decides what Delete does.
        SwingUtilities.processKeyBindings(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void deleteSlideIsOfferedForTheClickedSlideAndTheDeleteKeyRemovesItUndoably() throws Exception {
        // One-element arrays carry slides between the separate event-thread tasks.
        Slide[] second = new Slide[1];
        onEdt(() -> {
            second[0] = (Slide) slides().get(1);
            press(1);
        });
        // Checked in its own task, so anything the press queued has run first.
        onEdt(() -> assertTrue(frame.getAction2(29).isEnabled()));
        onEdt(() -> {
            pressDelete(list());
            assertEquals(2, slides().size());
            assertFalse(slides().contains(second[0]));
        });
        // After this the very same slide object is back at index 1.
        run(21);
        onEdt(() -> {
            assertSame(second[0], slides().get(1));
            // in the slide editor the key keeps its own meaning
            frame.getSlideView().setActiveView(frame.getSlideView().getSlideEditor());
            // With the editor active, the same key press leaves all three slides in place.
            pressDelete(frame.getSlideView().getSlideEditor());
            assertEquals(3, slides().size());
        });
    }

    @Test
    void copiedSlideIsPastedAfterTheClickedOne() throws Exception {
        Slide[] second = new Slide[1];
        onEdt(() -> {
            second[0] = (Slide) slides().get(1);
            press(1);
        });
        // Actions 24 then 25 with slide 1 pressed put a new slide at index 2, right after it,
        // making four.
        run(24);
        run(25);
        onEdt(() -> {
            assertSame(second[0], slides().get(1));
            assertNotSame(second[0], slides().get(2));
            assertEquals(4, slides().size());
        });
        run(21);
        onEdt(() -> assertEquals(3, slides().size()));
    }

    @Test
    void droppedSlideMovesBelowTheSlideUnderThePointer() throws Exception {
        Slide[] first = new Slide[1];
        onEdt(() -> {
            first[0] = (Slide) slides().get(0);
            Rectangle r = bounds(1);
            // The drag point sits on the bottom edge of slide 1, and pasteAt uses index 2; moving
            // A from A, B, C gives B, A, C, so A ends at index 1.
            list().dragOverAt(new Point((int) r.getCenterX(), r.y + r.height - list().getScrollY()));
            Vector moved = new Vector();
            moved.add(first[0]);
            list().pasteAt(moved, 2);
            assertSame(first[0], slides().get(1));
        });
    }

    @Test
    void controlDragOfTheSelectedSlideDropsACopyWhereItIsDropped() throws Exception {
        onEdt(() -> {
            Slide second = (Slide) slides().get(1);
            press(1);
            // The plain press first selects slide 1, and the Ctrl press on that same slide begins
            // the copy drag.
            press(1, InputEvent.CTRL_DOWN_MASK); // the press that starts the Ctrl-drag
            // the drag carries what the list's transfer handler exports; the drop lands below the last slide
            Clipboard drag = new Clipboard("drag");
            TransferHandler handler = list().getTransferHandler();
            // Exporting into a private Clipboard named drag keeps the system clipboard out of the
            // test.
            handler.exportToClipboard(list(), drag, TransferHandler.COPY);
            Rectangle r = bounds(2);
            list().dragOverAt(new Point((int) r.getCenterX(), r.y + r.height - list().getScrollY()));
            ((SorterTransferHandler) handler).importTransferable(list(), drag.getContents(null), DnDConstants.ACTION_COPY);
            // The copy lands at index 3, after the last slide, while the original stays at index
            // 1.
            assertEquals(4, slides().size());
            assertSame(second, slides().get(1));
            assertNotSame(second, slides().get(3));
            // The editor now shows the new copy rather than the original.
            assertSame(slides().get(3), frame.getSlideView().getSlideEditor().getSlideView().getSlide());
        });
        run(21);
        onEdt(() -> assertEquals(3, slides().size()));
    }

    @Test
    void slidesCopiedOnAnEmptyClipboardArePastable() throws Exception {
        onEdt(() -> {
            // what is left when the program that put something there quits: nothing on offer
            frame.getSlideView().getClipboard().setContents(new Transferable() {
                public DataFlavor[] getTransferDataFlavors() {
                    return new DataFlavor[0];
                }

                public boolean isDataFlavorSupported(DataFlavor f) {
                    return false;
                }

                public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
                    throw new UnsupportedFlavorException(f);
                }
            }, null);
            press(1);
        });
        onEdt(() -> {
            // Action 25 is disabled while the clipboard offers nothing, and action 24 is enabled
            // for the pressed slide.
            assertFalse(frame.getAction2(25).isEnabled());
            assertTrue(frame.getAction2(24).isEnabled(), "Copy is offered for the clicked slide");
        });
        run(24);
        // Once action 24 has run, action 25 becomes enabled and adds a fourth slide.
        onEdt(() -> assertTrue(frame.getAction2(25).isEnabled()));
        run(25);
        onEdt(() -> assertEquals(4, slides().size()));
        // Brings the count back to three for the next test.
        run(21);
    }

    @Test
    void controlClickAddsOrTakesOutOneSlideAndDeleteRemovesTheSelectedOnes() throws Exception {
        Slide[] s = new Slide[3];
        onEdt(() -> {
            for (int i = 0; i < 3; i++) {
                s[i] = (Slide) slides().get(i);
            }
            click(0, 0);
            // Ctrl-click adds slide 2 to the selection that already holds slide 0.
            click(2, InputEvent.CTRL_DOWN_MASK);
            assertEquals(List.of(s[0], s[2]), list().getSelectedSlides());
            click(0, 0);
            // Shift-click selects slides 0 to 2, then Ctrl-click on slide 1 takes it out, leaving
            // 0 and 2 again.
            click(2, InputEvent.SHIFT_DOWN_MASK);
            click(1, InputEvent.CTRL_DOWN_MASK);
            assertEquals(List.of(s[0], s[2]), list().getSelectedSlides());
            // Delete removes both selected slides at once, leaving only slide 1.
            pressDelete(list());
            assertEquals(List.of(s[1]), slides());
        });
        // A single run of action 21 restores both removed slides, giving three.
        run(21);
        onEdt(() -> assertEquals(3, slides().size()));
    }
}
