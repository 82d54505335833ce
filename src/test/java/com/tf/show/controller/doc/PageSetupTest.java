/*
 * Checks a page-size change on two slides. On the event thread it adds a second slide, lays out
 * the text of the first shape on each slide, then applies a PageSetup whose width and height are
 * the old height and width, through the document controller. Afterwards each of those shapes must
 * end within the new width, and must contain its text's layout bounds.
 */
package com.tf.show.controller.doc;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.Shape2;
import com.tf.show.ShowCommands;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.doc.PageSetup;
import com.tf.showviewer.doc.Slide;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A new page size: every slide's shapes fit the new page, with their text laid out on them. */
class PageSetupTest {

    @Test
    void portraitFitsEveryShapeAndItsText() throws Exception {
        ShowFrame frame = TestWindows.open();
        try {
            SwingUtilities.invokeAndWait(() -> {
                ShowCommands.insertNewSlide(frame);
                SlideDocumentEditor editor = frame.getSlideView().getSlideEditor();
                // Lays the text out before the change, so the check afterwards is against layout
                // that existed when the page changed.
                for (int i = 0; i < 2; i++) {
                    Slide slide = frame.getDocument().getSlide(i);
                    editor.lookupSlideView(slide).getShapeView(slide.getShapes().get(0)).getTextHandle().updateLayout();
                }
                // Read before the change. For example, a 10 × 7 size becomes 7 × 10, and every
                // checked shape's right edge must then be at most 7.
                Dimension size = frame.getDocument().getPageSetup().getSize();
                frame.getSlideView().getDocumentController().applyTransition(new PageSetup(new Dimension(size.height, size.width), 0, 1));
                for (int i = 0; i < 2; i++) {
                    Slide slide = frame.getDocument().getSlide(i);
                    Shape2 title = slide.getShapes().get(0);
                    Rectangle shape = title.getBounds();
                    assertTrue(shape.x + shape.width <= size.height, "shape " + shape);
                    Rectangle text = ((TextBoxController) editor.lookupSlideView(slide).getShapeView(title).getTextHandle()).getLayoutBounds();
                    // The text's layout rectangle must lie wholly inside the shape's bounds.
                    assertTrue(shape.contains(text), "text " + text + " in " + shape);
                }
            });
        } finally {
            TestWindows.close(frame);
        }
    }
}
