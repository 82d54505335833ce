// Stand-in for the drawing library: an indexed run of shapes.
package com.tf.drawing;

public interface ShapeArray {
    Shape2 get(int index);

    int size();
}
