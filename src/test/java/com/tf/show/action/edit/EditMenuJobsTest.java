/*
 * Both tests share one ShowFrame opened in start and closed after all tests, so each test first
 * makes the slide editor the active view, and the clear test drops any leftover selection. Clear
 * (action 26) must remove two new selected shapes and rebuild their views, and action 21 must
 * restore them. The find test sets the title text to "x one y one", finds "one" with the dialog,
 * closes the dialog and sends F3 through the key bindings, expecting the selection end to move
 * from 5 to 11.
 */
package com.tf.show.action.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeView;
import com.tf.show.ShowCommands;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.text.TextBoxController;
import com.tf.show.ui.dlg.FindReplaceDialog;
import com.tf.showviewer.doc.drawingmodel.TextDrawingModel;
import com.tf.showviewer.text.StyleSheet;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Edit menu jobs on the slide editor: Clear, and Find Next by its key. Runs on a display (Xvfb in CI). */
class EditMenuJobsTest {

    /**
     * Shared by both tests, so whatever one test leaves on the slide is seen by the other.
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

    private static SlideDocumentEditor editor() {
        return frame.getSlideView().getSlideEditor();
    }

    @Test
    void clearRemovesTheSelectedShapesUndoably() throws Exception {
        Shape2[] ab = new Shape2[2];
        ShapeView[] shown = new ShapeView[1];
        SwingUtilities.invokeAndWait(() -> {
            frame.getSlideView().setActiveView(editor());
            editor().removeSelection();
            IShapeList shapes = editor().getSlideView().getSlide().getShapeList();
            for (int i = 0; i < 2; i++) {
                ab[i] = editor().getSlideView().getSlide().createShape(1, false, true);
                // x is 1000 and 4000, so with width 1500 the shapes span 1000–2500 and 4000–5500
                // and do not overlap.
                ab[i].setBounds(new Rectangle(1000 + 3000 * i, 4000, 1500, 1000));
                shapes.add(ab[i]);
                ab[i].setSelected(true);
            }
            // The view shown before the clear is kept, so a different view object for the same
            // shape afterwards shows the slide was laid out again.
            shown[0] = editor().getSlideView().getShapeView(ab[0]);
            frame.getAction2(26).actionPerformed(null);
        });
        // Checking in a later invokeAndWait lets event-thread work queued by the action finish
        // first.
        SwingUtilities.invokeAndWait(() -> {
            IShapeList shapes = editor().getSlideView().getSlide().getShapeList();
            assertFalse(shapes.contains(ab[0]) || shapes.contains(ab[1]));
            assertNotSame(shown[0], editor().getSlideView().getShapeView(ab[0]), "the editor shows the slide anew");
            frame.getAction2(21).actionPerformed(null);
        });
        SwingUtilities.invokeAndWait(() -> {
            IShapeList shapes = editor().getSlideView().getSlide().getShapeList();
            assertTrue(shapes.contains(ab[0]) && shapes.contains(ab[1]), "undo brings them back");
        });
    }

    @Test
    void f3FindsTheNextMatchOfTheLastSearch() throws Exception {
        FindReplaceDialog[] find = new FindReplaceDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            frame.getSlideView().setActiveView(editor());
            Shape2 title = frame.getDocument().getSlide(0).getShapes().get(0);
            StyleSheet sheet = ((TextDrawingModel) title.getModel()).getStyleSheet();
            // In "x one y one" the matches are at 2–5 and 8–11, so the selection ends at 5 after
            // the first search and at 11 after F3.
            sheet.replace(0, sheet.getLength(), "x one y one", null);
            ShowCommands.showFindDialog(frame);
            find[0] = (FindReplaceDialog) frame.getFindReplaceDialog();
            ((JTextField) find[0].findControl("IDC_REPLACE_FINDFIELD")).setText("one");
            find[0].findNext();
        });
        assertEquals(5, selectionEnd(5), "the search finds the first match");
        SwingUtilities.invokeAndWait(() -> {
            find[0].close();
            // processKeyBindings looks up the binding for a bare F3 press with the editor as
            // source, without a real keystroke.
            SwingUtilities.processKeyBindings(new KeyEvent(editor(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_F3,
                    KeyEvent.CHAR_UNDEFINED));
        });
        assertEquals(11, selectionEnd(11), "F3 finds the next one");
    }

    /** The end of the selection in the text being edited, once it is the expected one (the match is shown later). */
    private static int selectionEnd(int expected) throws Exception {
        // -1 stands for no active text editor. The selection is read up to 100 times, 50 ms apart,
        // and the last value read is returned even when it never matched, so the assertion reports
        // what was found.
        int[] end = {-1};
        for (int i = 0; i < 100 && end[0] != expected; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                TextBoxController text = editor().getActiveTextEditor();
                end[0] = text == null ? -1 : text.getTextBox().getSelectionEnd();
            });
        }
        return end[0];
    }
}
