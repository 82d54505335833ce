// Stand-in for the drawing library: updates a shape from its dragged copy.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingRenderer;
import com.tf.drawing.Shape2;

/** Gives a shape the placement, rotation and flips of another (a cached state or a dragged copy). */
public class ShapeUpdater {
    protected void updateShape(Shape2 copy, Shape2 original, DrawingRenderer renderer) {
        if (!copy.getBounds().equals(original.getBounds())) {
            copy.setBounds(original.getBounds());
        }
        if (copy.getRotation() != original.getRotation()) {
            copy.setRotation(original.getRotation());
        }
        if (copy.isFlipH() != original.isFlipH()) {
            copy.setFlipH(original.isFlipH());
        }
        if (copy.isFlipV() != original.isFlipV()) {
            copy.setFlipV(original.isFlipV());
        }
    }
}
