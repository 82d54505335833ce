// Stand-in for the drawing library: a shape as an element of a page; Shape2 is its implementation.
package com.tf.drawing;

public interface ShapeElement extends DrawingShape {
}
