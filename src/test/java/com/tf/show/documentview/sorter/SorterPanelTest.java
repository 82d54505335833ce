/*
 * Drives a SorterPanel inside one shared ShowFrame, with mouse presses going to its first mouse
 * listener, commands running through numbered actions and drops going straight to its
 * SorterTransferHandler, all on the event thread. Before each test the slide count is forced to
 * exactly three, action 42 is run and the panel is sized and laid out so its items have bounds.
 * Tests then compare slide order and identity, and the sorter's gap cursor and hover index.
 */
package com.tf.show.documentview.sorter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowCommands;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.common.ShowTransferable;
import com.tf.showviewer.doc.Slide;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The slide sorter: selecting by click, the clipboard commands on slides, dropping slides into a
 * gap and the insertion cursor. Runs on a display (Xvfb in CI).
 */
class SorterPanelTest {

    /**
     * Shared by all tests: opened once before them and closed after them.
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
        SwingUtilities.invokeAndWait(r);
    }

    private static void run(int code) throws Exception {
        onEdt(() -> frame.getAction2(code).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null)));
    }

    private static SorterPanel sorter() {
        // Valid only while the sorter is the active view, which the BeforeEach step sets up by
        // running action 42.
        return (SorterPanel) frame.getSlideView().getActiveView();
    }

    private static List slides() {
        return frame.getSlideView().getSlides();
    }

    /** Three slides, shown in the sorter. */
    @BeforeEach
    void threeSlides() throws Exception {
        onEdt(() -> {
            while (frame.getDocument().getSlideCount() < 3) {
                ShowCommands.insertNewSlide(frame);
            }
            // Slides are removed as well as added because some tests, such as the copy test, leave
            // four slides and do not undo.
            while (frame.getDocument().getSlideCount() > 3) {
                ShowCommands.removeSlide(frame, frame.getDocument().getSlide(3));
            }
        });
        run(42);
        // Sizing and layout run as separate tasks, each one finished before the next, so items
        // have bounds before any point is computed.
        onEdt(() -> sorter().setSize(800, 600));
        onEdt(() -> sorter().doLayout());
    }

    private static void press(Point p) throws Exception {
        // Unlike the press helper of the list test, this one starts its own event-thread task.
        onEdt(() -> {
            SorterPanel v = sorter();
            v.getMouseListeners()[0].mousePressed(new MouseEvent(v, MouseEvent.MOUSE_PRESSED, 0L,
                    InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        });
    }

    private static Point centerOf(int index) {
        Rectangle r = sorter().getItemFor((Slide) slides().get(index)).getBounds();
        // Both scroll offsets are subtracted, turning item bounds into the point the mouse would
        // report.
        return new Point((int) r.getCenterX() - sorter().getScrollX(), (int) r.getCenterY() - sorter().getScrollY());
    }

    @Test
    void copiedSlideIsPastedAfterTheClickedOne() throws Exception {
        Slide[] first = new Slide[1];
        onEdt(() -> first[0] = (Slide) slides().get(0));
        press(centerOf(0));
        // Actions 24 then 25 with slide 0 pressed put a new slide at index 1, leaving the original
        // first.
        run(24);
        run(25);
        onEdt(() -> {
            assertEquals(4, slides().size());
            assertSame(first[0], slides().get(0));
            assertNotSame(first[0], slides().get(1));
        });
    }

    @Test
    void cutRemovesTheClickedSlideAndUndoPutsItBack() throws Exception {
        Slide[] second = new Slide[1];
        onEdt(() -> second[0] = (Slide) slides().get(1));
        press(centerOf(1));
        // Action 23 removes the pressed slide, and action 21 later puts the same object back at
        // index 1.
        run(23);
        onEdt(() -> {
            assertEquals(2, slides().size());
            assertTrue(!slides().contains(second[0]));
        });
        run(21);
        onEdt(() -> assertSame(second[0], slides().get(1)));
    }

    @Test
    void droppedSlideMovesIntoTheGapUnderThePointer() throws Exception {
        Slide[] first = new Slide[1];
        onEdt(() -> {
            first[0] = (Slide) slides().get(0);
            SorterPanel v = sorter();
            Rectangle last = v.getItemFor((Slide) slides().get(2)).getBounds();
            // Two pixels past the right edge of the last item, at its middle height, is the gap
            // after it; moving A from A, B, C there gives B, C, A.
            v.dragOverAt(new Point(last.x + last.width + 2 - v.getScrollX(), (int) last.getCenterY() - v.getScrollY()));
            Vector moved = new Vector();
            moved.add(first[0]);
            assertTrue(((SorterTransferHandler) v.getTransferHandler()).importTransferable(v,
                    new ShowTransferable(moved), TransferHandler.MOVE));
        });
        onEdt(() -> assertSame(first[0], slides().get(2)));
    }

    @Test
    void aGapTakesTheCursorUntilItsIndexIsRead() throws Exception {
        onEdt(() -> {
            Rectangle second = sorter().getItemFor((Slide) slides().get(1)).getBounds();
            // This point is not shifted by the scroll offsets, unlike centerOf, and the gap index
            // found there is passed to selectItem.
            sorter().selectItem(sorter().getInsertIndexAt(new Point(second.x + second.width + 2, (int) second.getCenterY())));
        });
        // Sleeps outside the event thread, so the event thread is free for 200 ms before the
        // checks.
        Thread.sleep(200);
        onEdt(() -> {
            assertEquals(1, sorter().getCursorFlicker().getCursorIndex());
            // The first getHoverIndex call returns 1 and the next returns -2, so reading changes
            // state and the order of these calls matters.
            assertEquals(1, sorter().getHoverIndex());
            assertEquals(-2, sorter().getHoverIndex(), "reading the index stops the cursor");
        });
    }

    @Test
    void deleteSlideRemovesTheClickedSlide() throws Exception {
        Slide[] last = new Slide[1];
        onEdt(() -> last[0] = (Slide) slides().get(2));
        press(centerOf(2));
        // Action 29 removes the pressed last slide.
        run(29);
        onEdt(() -> {
            assertEquals(2, slides().size());
            assertTrue(!slides().contains(last[0]));
        });
    }
}
