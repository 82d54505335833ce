// Stand-in for the drawing library: a loose collection of shapes.
package com.tf.drawing;

public class ShapeCollection extends ShapeList {
    public ShapeCollection() {
    }
}
