/*
 * Round-trips presentations through files in a JUnit temporary directory. Each test builds or
 * edits a document, saves it with PresentationWriterTest's save helper, reopens it with that
 * class's open helper and checks the reopened shape. The second test drives a live ShowFrame on
 * the Swing event thread and closes the window in a finally block.
 */
package com.tf.show.filter.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.tf.drawing.Shape2;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Saving and reopening: what a shape's effects properties hold comes back. */
class ShapeEffectsFileTest {

    /**
     * JUnit injects a fresh temporary directory for each test method, so the two saved files never
     * meet and are removed afterwards.
     */
    @TempDir
    Path dir;

    @Test
    void aRotatedOvalComesBackRotated() throws Throwable {
        DocumentModel model = PresentationWriterTest.newPresentation();
        Slide slide = model.getSlide(0);
        Shape2 oval = slide.createShape(3, false, true);
        oval.setBounds(new Rectangle(1000, 1000, 2000, 1000));
        // After reopening, the bounds must still read 2000 wide by 1000 high, so the 90-degree
        // turn has to come back as the rotation value and not as swapped sides.
        oval.setRotation(90);
        slide.getShapes().add(oval);
        String path = dir.resolve("rotated.ppt").toString();
        PresentationWriterTest.save(model, path);

        // Picks the shape by type rather than by position, so any shapes the new slide already
        // holds don't matter; get() fails the test if no shape has type 3.
        Shape2 back = PresentationWriterTest.open(path).getSlide(0).getShapes().stream()
            .filter(s -> s.getShapeType() == 3).findFirst().get();
        assertEquals(90.0, back.getRotation());
        assertEquals(new Rectangle(1000, 1000, 2000, 1000), back.getBounds());
    }

    @Test
    void aTextBoxFromInsertTextBoxComesBackUnwrapped() throws Throwable {
        String path = dir.resolve("box.ppt").toString();
        ShowFrame frame = TestWindows.open();
        // A one-element array lets the event-thread lambda hand the document back, since a lambda
        // can only capture effectively final locals.
        DocumentModel[] model = new DocumentModel[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.executeCommand(266);
                SlideDocumentEditor editor = frame.getSlideView().getSlideEditor();
                editor.keyTyped(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
                model[0] = frame.getDocument();
            });
            // Typing one character into the new box must leave word wrap off; the same check runs
            // again on the reopened file.
            assertFalse(textBox(model[0]).getTextFormat().isWordWrap(), "typed on one line");
            PresentationWriterTest.save(model[0], path);
        } finally {
            // Closed in finally so that a failing assertion or save doesn't leave the window open
            // for later tests; the last check works only from the saved file.
            TestWindows.close(frame);
        }
        assertFalse(textBox(PresentationWriterTest.open(path)).getTextFormat().isWordWrap(), "and so after reopening");
    }

    private static Shape2 textBox(DocumentModel model) {
        return model.getSlide(0).getShapes().stream().filter(s -> s.getShapeType() == 202).findFirst().get();
    }
}
