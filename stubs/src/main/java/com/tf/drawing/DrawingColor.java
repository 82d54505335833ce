// Stand-in for the drawing library: a drawing colour.
package com.tf.drawing;

public class DrawingColor extends ShapeColor {
    public DrawingColor(int value) {
        super(value);
    }
}
