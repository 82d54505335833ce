// Stand-in for the drawing library: where shape views are created and kept.
package com.tf.drawing;

public interface ViewRegistry {
    /** The view of the shape, created on first use. */
    ShapeView getShapeView(Shape2 shape);
}
