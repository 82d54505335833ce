// Stand-in for the drawing library: the selected shapes of a page.
package com.tf.drawing;

public class ShapeSelection extends ShapeCollection {
    public ShapeSelection() {
    }

    /** The selected shapes: this selection itself. */
    public IShapeList getShapes() {
        return this;
    }
}
