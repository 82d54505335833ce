// Stand-in for the drawing library: applies shape changes.
package com.tf.drawing.handler;

public interface ShapeChangeHandler {
    void applyShapeChange(ShapeChange change);
}
