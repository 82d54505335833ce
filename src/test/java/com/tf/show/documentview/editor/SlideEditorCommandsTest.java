/*
 * Runs the slide editor's commands from a known state: before each test the shared frame's editor
 * becomes active and its slide holds only rectangles a and b. Commands are reached as the
 * interface reaches them: by numeric code through frame.getAction2, through the editor's key
 * bindings, by keyTyped, or by mouse presses dispatched to the editor. Results are read from the
 * shape list, selection flags, text, clipboard and undo manager. Every model access goes through
 * invokeAndWait. Some tests insert a new slide and work on its placeholders.
 */
package com.tf.show.documentview.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.show.ShowCommands;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.TextBody;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.DrawingOps;
import com.tf.showviewer.util.DrawingUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The slide editor's commands on the shapes of a slide: clipboard, delete, group and order, undo,
 * and typing into a selected shape. Runs on a display (Xvfb in CI).
 */
class SlideEditorCommandsTest {

    private static ShowFrame frame;
    /**
     * Reassigned by the set-up before every test.
     */
    private Shape2 a, b;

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

    /** Runs the command of the code, as its menu or popup item does. */
    private static void run(int code) throws Exception {
        // The event's source is the frame; its command string is null.
        onEdt(() -> frame.getAction2(code).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null)));
        // An empty task lets anything the action posted to the event queue run before the test
        // looks at the result.
        onEdt(() -> { });
    }

    /** The slide the editor shows. */
    private static Slide slide() {
        return frame.getSlideView().getSlideEditor().getSlideView().getSlide();
    }

    private static IShapeList shapes() {
        return slide().getShapeList();
    }

    /** The editor's slide holds only two rectangles a and b. */
    @BeforeEach
    void twoRectangles() throws Exception {
        onEdt(() -> {
            frame.getSlideView().setActiveView(frame.getSlideView().getSlideEditor());
            while (shapes().size() > 0) {
                shapes().remove(shapes().get(0));
            }
            // a spans x 1000 to 2500 and b spans x 4000 to 5500, so the two never overlap; a is at
            // index 0 of the shape list and b at index 1.
            a = rectangle(1000, 1000);
            b = rectangle(4000, 2000);
        });
    }

    private static Shape2 rectangle(int x, int y) {
        Shape2 s = slide().createShape(1, false, true);
        s.setBounds(new Rectangle(x, y, 1500, 1000));
        shapes().add(s);
        return s;
    }

    private static String text(Shape2 s) {
        return DrawingUtils.getStyleSheet(s).subText(0, DrawingUtils.getStyleSheet(s).getLength());
    }

    private static void select(Shape2... selected) throws Exception {
        onEdt(() -> {
            // Clears every selection flag, then sets only the given shapes; select() with no
            // arguments leaves nothing selected.
            for (int i = 0; i < shapes().size(); i++) {
                shapes().get(i).setSelected(false);
            }
            for (Shape2 s : selected) {
                s.setSelected(true);
            }
        });
    }

    @Test
    void cutTakesOnlyTheSelectedShapeAndUndoBringsItBack() throws Exception {
        select(b);
        // After the action under code 23 only a remains and paste is possible; the action under
        // code 21 must then return b.
        run(23);
        onEdt(() -> {
            assertEquals(1, shapes().size());
            assertSame(a, shapes().get(0));
            assertTrue(frame.getSlideView().getSlideEditor().canPaste());
        });
        run(21);
        onEdt(() -> assertTrue(shapes().contains(b)));
    }

    @Test
    void deleteRemovesTheSelectionOnly() throws Exception {
        select(a);
        onEdt(() -> frame.getSlideView().getSlideEditor().delete());
        onEdt(() -> {
            assertEquals(1, shapes().size());
            assertSame(b, shapes().get(0));
        });
    }

    /** The placeholder at the layout position of a new slide shown in the editor, given the text. */
    private static Shape2 placeholderOfNewSlide(int index, String text) throws Exception {
        Shape2[] p = new Shape2[1];
        onEdt(() -> {
            // The newly inserted slide becomes the editor's slide, which slide() then returns; the
            // text goes in at offset 0 with null attributes.
            ShowCommands.insertNewSlide(frame);
            frame.getSlideView().setActiveView(frame.getSlideView().getSlideEditor());
            p[0] = DrawingOps.getPlaceholderShape(slide(), index);
            DrawingUtils.getStyleSheet(p[0]).insert(0, text, null);
        });
        return p[0];
    }

    @Test
    void deleteKeyOnATitleWithTextKeepsItEmptied() throws Exception {
        select(placeholderOfNewSlide(0, "Heading"));
        onEdt(() -> {
            SlideDocumentEditor editor = frame.getSlideView().getSlideEditor();
            // The action is looked up through the Delete key's binding, so the test uses whatever
            // that key is bound to.
            Object key = editor.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
            editor.getActionMap().get(key).actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, null));
        });
        onEdt(() -> {
            Shape2 kept = DrawingOps.getPlaceholderShape(slide(), 0);
            // A placeholder must still sit at index 0, and its text must be empty.
            assertTrue(kept != null && DrawingUtils.getStyleSheet(kept).getLength() == 0, "an empty title takes its place");
        });
    }

    @Test
    void copiedShapesArePastedAsNewSelectedShapes() throws Exception {
        select(a);
        // After the action under code 24 and then code 25 there must be three shapes. The third is
        // selected, a is deselected, and both are 1500 wide.
        run(24);
        run(25);
        onEdt(() -> {
            assertEquals(3, shapes().size());
            Shape2 pasted = shapes().get(2);
            assertTrue(pasted.isSelected());
            assertFalse(a.isSelected());
            assertEquals(a.getBounds().width, pasted.getBounds().width);
        });
        run(25);
        onEdt(() -> {
            assertEquals(4, shapes().size(), "a second paste adds another copy");
            // The second copy must lie further right than the first, so repeated pastes do not
            // stack on one spot.
            assertTrue(shapes().get(2).getBounds().x < shapes().get(3).getBounds().x);
        });
    }

    @Test
    void groupAndUngroupWorkOnTheSelectedShapes() throws Exception {
        select(a, b);
        // Code 252 is expected to leave one GroupShape with two children. Code 253 is expected to
        // restore two shapes, and code 21 to bring the group back.
        run(252);
        onEdt(() -> {
            assertEquals(1, shapes().size());
            assertTrue(shapes().get(0) instanceof GroupShape);
            assertEquals(2, ((GroupShape) shapes().get(0)).getChildren().size());
        });
        run(253);
        onEdt(() -> assertEquals(2, shapes().size()));
        run(21);
        onEdt(() -> assertTrue(shapes().get(0) instanceof GroupShape, "undo of the ungroup"));
    }

    @Test
    void addTextIsOfferedForARectangleButNotForAGroup() throws Exception {
        select();
        // Clears the selection, then presses 5 pixels inside a's view; the action under code 262
        // must be enabled for a alone and disabled once a and b are grouped.
        onEdt(() -> press(frame.getSlideView().getSlideEditor().getSlideView().getShapeView(a).getBounds().getLocation(), 5));
        onEdt(() -> assertTrue(frame.getAction2(262).isEnabled()));
        select(a, b);
        run(252);
        onEdt(() -> assertFalse(frame.getAction2(262).isEnabled()));
    }

    @Test
    void orderCommandsRestackTheSelectedShape() throws Exception {
        select(a);
        // With two shapes, index 1 is the last in the list; code 256 must move a there and code
        // 257 back to index 0.
        run(256);
        onEdt(() -> assertSame(a, shapes().get(1)));
        run(257);
        onEdt(() -> assertSame(a, shapes().get(0)));
    }

    @Test
    void typingOnASelectedShapeStartsItsText() throws Exception {
        select(b);
        onEdt(() -> {
            SlideDocumentEditor editor = frame.getSlideView().getSlideEditor();
            // The key goes straight to keyTyped with VK_UNDEFINED and the character 'Q'; b's text
            // must then be exactly "Q".
            editor.keyTyped(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, 'Q'));
            TextBody text = (TextBody) b.getTextBody();
            assertEquals("Q", text.getStyleSheet().subText(0, text.getStyleSheet().getLength()));
        });
    }

    /**
     * Keys typed back to back, as a fast typist's reach the event queue: those after the first go on in the text, and a
     * word corrected after them leaves the caret after them.
     */
    @Test
    void keysTypedFastOnASelectedShapeAllReachItsTextInOrder() throws Exception {
        select(b);
        SlideDocumentEditor editor = frame.getSlideView().getSlideEditor();
        // The editor is made the focus owner before keys are posted, polling up to 100
        // event-thread rounds; posted key events go through the focus manager.
        onEdt(editor::requestFocusInWindow);
        for (int i = 0; i < 100 && !editor.isFocusOwner(); i++) {
            onEdt(() -> { });
        }
        onEdt(() -> {
            long when = System.currentTimeMillis();
            // All five keys are posted from one task, 40 ms apart in timestamp, so every one is
            // queued before the first is handled.
            for (char c : "teh b".toCharArray()) {
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                        new KeyEvent(editor, KeyEvent.KEY_TYPED, when += 40, 0, KeyEvent.VK_UNDEFINED, c));
            }
        });
        // Waits up to 100 rounds for the text to start with "the ". The test expects "teh b" to
        // become "the b", and then the 'c' posted next to give "the bc", six characters, which is
        // what the later wait counts to.
        for (int i = 0; i < 100 && (b.getTextBody() == null || !text(b).startsWith("the ")); i++) {
            onEdt(() -> { });
        }
        onEdt(() -> Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                new KeyEvent(editor, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'c')));
        for (int i = 0; i < 100 && text(b).length() < 6; i++) {
            onEdt(() -> { });
        }
        onEdt(() -> assertEquals("the bc", text(b)));
    }

    @Test
    void textPastedOnAShapeWithoutTextIsItsTextInOneUndoStep() throws Exception {
        select(b);
        onEdt(() -> frame.getSlideView().getClipboard().setContents(new java.awt.datatransfer.StringSelection("pasted words"), null));
        run(25);
        onEdt(() -> assertEquals("pasted words", text(b)));
        run(21);
        // The action under code 21 must undo the paste in one step, back to a shape with no text
        // frame at all.
        onEdt(() -> assertTrue(shapes().contains(b) && b.getTextFrame() == null));
    }

    @Test
    void selectAllThenDuplicateCopiesEveryShape() throws Exception {
        select();
        // Code 27 must select both shapes. Code 28 must then double the count to four and leave
        // the originals deselected.
        run(27);
        onEdt(() -> assertTrue(a.isSelected() && b.isSelected()));
        run(28);
        onEdt(() -> {
            assertEquals(4, shapes().size());
            assertFalse(a.isSelected() || b.isSelected());
        });
    }

    @Test
    void duplicateWithOneOfThreeShapesSelectedAddsOneShape() throws Exception {
        // A third rectangle at (7000, 3000); with only b selected the count goes from three to
        // four.
        onEdt(() -> rectangle(7000, 3000));
        select(b);
        run(28);
        onEdt(() -> assertEquals(4, shapes().size()));
    }

    @Test
    void pressSelectsTheShapeUnderThePointerAndEmptySpaceClears() throws Exception {
        select();
        onEdt(() -> press(frame.getSlideView().getSlideEditor().getSlideView().getShapeView(b).getBounds().getLocation(), 5));
        onEdt(() -> assertTrue(b.isSelected() && !a.isSelected()));
        // (2, 2), with no inset, is treated as empty space; pressing there must clear the
        // selection.
        onEdt(() -> press(new Point(2, 2), 0));
        onEdt(() -> assertFalse(b.isSelected()));
    }

    private static void press(Point p, int inset) {
        SlideDocumentEditor editor = frame.getSlideView().getSlideEditor();
        // Press and release at the same point, moved inset pixels right and down from p.
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
            editor.dispatchEvent(new MouseEvent(editor, id, 0L, InputEvent.BUTTON1_DOWN_MASK, p.x + inset, p.y + inset, 1,
                    false, MouseEvent.BUTTON1));
        }
    }

    @Test
    void copyInATextBoxTakesItsSelectedText() throws Exception {
        select(b);
        typeAndSelectQ();
        run(24);
        // The slide view's clipboard contents, read as a string, must be exactly the selected "Q".
        onEdt(() -> assertEquals("Q", frame.getSlideView().getTransferData(frame.getSlideView().getClipboardContents(),
                java.awt.datatransfer.DataFlavor.stringFlavor)));
    }

    /** Types Q into b and selects it in b's text box. */
    private void typeAndSelectQ() throws Exception {
        onEdt(() -> {
            SlideDocumentEditor editor = frame.getSlideView().getSlideEditor();
            // Types Q only when b has no text body yet, so a later call reselects the existing
            // character instead of adding another.
            if (b.getTextBody() == null) {
                editor.keyTyped(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, 'Q'));
            }
            com.tf.show.text.TextBoxController text = (com.tf.show.text.TextBoxController) editor.getSlideView().getShapeView(b).getTextHandle();
            text.setTextVisible(true, false);
            text.getTextBox().setSelectionStart(0);
            text.getTextBox().setSelectionEnd(1);
        });
    }

    @Test
    void aTextCutAfterUndoLeavesNothingToRedo() throws Exception {
        select(b);
        typeAndSelectQ();
        // After a cut and its undo there is something to redo. A second cut must clear it.
        run(23);
        run(21);
        onEdt(() -> assertTrue(frame.getUndoManager().canRedo()));
        typeAndSelectQ();
        run(23);
        onEdt(() -> assertFalse(frame.getUndoManager().canRedo()));
    }

    @Test
    void undoOfAShapeDrawnAfterTypingInAShapeKeepsTheTypedText() throws Exception {
        select();
        onEdt(() -> {
            SlideDocumentEditor editor = frame.getSlideView().getSlideEditor();
            // Presses b and types Q in one task. The press on empty space that follows ends the
            // typing. The creation tool, with a press at (300, 300), then adds a third shape,
            // which must be the only thing code 21 removes.
            press(editor.getSlideView().getShapeView(b).getBounds().getLocation(), 5);
            editor.keyTyped(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, 'Q'));
        });
        onEdt(() -> press(new Point(2, 2), 0));
        onEdt(() -> ((com.tf.drawing.handler.BaseHandlerFactory) frame.getSlideView().getSlideEditor().getDrawingHandler()).beginCreation(3));
        onEdt(() -> press(new Point(300, 300), 0));
        onEdt(() -> assertEquals(3, shapes().size()));
        run(21);
        onEdt(() -> {
            assertEquals(2, shapes().size());
            assertEquals("Q", DrawingUtils.getStyleSheet(b).subText(0, 1));
        });
    }

    @Test
    void undoOfClearOnAPlaceholderWithTextLeavesThatPlaceholderAlone() throws Exception {
        // The placeholder at index 1 gets the text "Points" before code 26 replaces it. Code 21
        // must restore that same object, text included. Code 22 must remove it again, still
        // leaving two shapes.
        Shape2[] body = {placeholderOfNewSlide(1, "Points")};
        select(body[0]);
        run(26);
        onEdt(() -> assertFalse(shapes().contains(body[0]), "an empty placeholder takes its place"));
        run(21);
        onEdt(() -> {
            assertEquals(2, shapes().size());
            assertSame(body[0], DrawingOps.getPlaceholderShape(slide(), 1));
            StyleSheet text = DrawingUtils.getStyleSheet(body[0]);
            assertEquals("Points", text.subText(0, text.getLength()).trim());
        });
        run(22);
        onEdt(() -> {
            assertEquals(2, shapes().size());
            assertFalse(shapes().contains(body[0]));
        });
    }
}
