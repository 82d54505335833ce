package com.tf.show.action.edit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeView;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.documentview.editor.SlideDocumentEditor;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Edit menu jobs on the slide editor: Clear. Runs on a display (Xvfb in CI). */
class EditMenuJobsTest {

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
                ab[i].setBounds(new Rectangle(1000 + 3000 * i, 4000, 1500, 1000));
                shapes.add(ab[i]);
                ab[i].setSelected(true);
            }
            shown[0] = editor().getSlideView().getShapeView(ab[0]);
            frame.getAction2(26).actionPerformed(null);
        });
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
}
