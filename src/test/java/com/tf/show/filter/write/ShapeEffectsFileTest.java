package com.tf.show.filter.write;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tf.drawing.Shape2;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;

import java.awt.Rectangle;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Saving and reopening: what a shape's effects properties hold comes back. */
class ShapeEffectsFileTest {

    @TempDir
    Path dir;

    @Test
    void aRotatedOvalComesBackRotated() throws Throwable {
        DocumentModel model = PresentationWriterTest.newPresentation();
        Slide slide = model.getSlide(0);
        Shape2 oval = slide.createShape(3, false, true);
        oval.setBounds(new Rectangle(1000, 1000, 2000, 1000));
        oval.setRotation(90);
        slide.getShapes().add(oval);
        String path = dir.resolve("rotated.ppt").toString();
        PresentationWriterTest.save(model, path);

        Shape2 back = PresentationWriterTest.open(path).getSlide(0).getShapes().stream()
            .filter(s -> s.getShapeType() == 3).findFirst().get();
        assertEquals(90.0, back.getRotation());
        assertEquals(new Rectangle(1000, 1000, 2000, 1000), back.getBounds());
    }
}
