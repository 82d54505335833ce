// Stand-in for the drawing library: creates the shape of a creation handler.
package com.tf.drawing;

public interface ShapeCreator {
    /** A new shape of the handler's type, with its formats. */
    Shape2 createShape();
}
