/*
 * Checks the frame's undo manager on the event thread: a loose edit is taken only between
 * beginCompound and endCompound, and compounds do not nest. It also checks that deleting a shape
 * in a new presentation reaches that manager through the frame's numbered actions. One frame is
 * opened before all tests and closed after them, so any undo history one test leaves stays for the
 * next.
 */
package com.tf.show.undo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.Shape2;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The application's undo: which edits it takes, and the drawing edits of a document reaching it. */
class ShowUndoControllerTest {

    /**
     * Shared by every test in the class; it is set by start and read only on the event thread
     * through onEdt.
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

    /**
     * invokeAndWait blocks until the runnable has finished and wraps anything it throws in an
     * InvocationTargetException, so a failed assertion on the event thread still fails the test.
     */
    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static void run(int code) throws Exception {
        // Fires the frame's numbered action with a null command string, as a menu or toolbar
        // would.
        onEdt(() -> frame.getAction2(code).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null)));
    }

    @Test
    void aLooseEditIsTakenOnlyInsideACompound() throws Exception {
        onEdt(() -> {
            ShowUndoController undo = frame.getUndoManager();
            // With no compound open, posting an edit is refused.
            assertThrows(IllegalStateException.class, () -> undo.post(new AbstractUndoableEdit()));
            undo.beginCompound();
            assertThrows(IllegalStateException.class, () -> undo.beginCompound(), "no nesting");
            undo.post(new AbstractUndoableEdit());
            undo.endCompound();
            // Ending a compound that holds one edit leaves that edit undoable.
            assertTrue(undo.canUndo());
            // The compound is already closed, so a second end is refused.
            assertThrows(IllegalStateException.class, () -> undo.endCompound());
        });
    }

    @Test
    void shapeEditsOfANewPresentationAreUndone() throws Exception {
        // One-element arrays carry values out of the lambdas, which may capture only effectively
        // final locals.
        DocumentModel[] before = new DocumentModel[1];
        onEdt(() -> {
            before[0] = frame.getDocument();
            // Both modified flags are cleared so the current document counts as unmodified when
            // action 0 replaces it.
            frame.getDocument().setModified(false);
            frame.getSlideView().getDocumentController().setModified(false);
        });
        run(0);
        Shape2[] shape = new Shape2[1];
        onEdt(() -> {
            assertNotSame(before[0], frame.getDocument());
            Slide slide = frame.getSlideView().getSlideEditor().getSlideView().getSlide();
            shape[0] = slide.createShape(1, false, true);
            shape[0].setBounds(new Rectangle(1000, 1000, 1500, 1000));
            slide.getShapeList().add(shape[0]);
            shape[0].setSelected(true);
            // The shape was selected just before, so the editor's DELETE action removes it from
            // the slide.
            frame.getSlideView().getSlideEditor().getActionMap().get("DELETE").actionPerformed(null);
            assertFalse(slide.getShapeList().contains(shape[0]));
        });
        // The test expects action 21 to put the deleted shape back on the current slide and action
        // 22 to remove it again.
        run(21);
        onEdt(() -> assertTrue(frame.getDocument().getCurrentSlide().getShapeList().contains(shape[0])));
        run(22);
        onEdt(() -> assertFalse(frame.getDocument().getCurrentSlide().getShapeList().contains(shape[0])));
    }
}
