// Stand-in for the drawing library: a leaf shape that carries a text frame.
package com.tf.drawing;

public class TextShape extends DrawingItem {
    private transient TextHandler textHandler;

    public TextShape() {
    }

    public TextShape(int type) {
        super(type);
    }

    /** The controller editing this shape's text, while one is attached. */
    public TextHandler getTextHandler() {
        return textHandler;
    }

    public Shape2 copy() {
        TextShape s = (TextShape) super.copy();
        s.textHandler = null;
        return s;
    }
}
