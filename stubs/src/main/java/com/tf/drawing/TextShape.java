// Stand-in for the drawing library: a leaf shape that carries a text frame.
package com.tf.drawing;

public class TextShape extends DrawingItem {
    public TextShape() {
    }

    public TextShape(int type) {
        super(type);
    }
}
