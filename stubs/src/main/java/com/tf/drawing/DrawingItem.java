// Stand-in for the drawing library: a leaf shape (not a group) that can hold a text body.
package com.tf.drawing;

public class DrawingItem extends Shape2 {
    public DrawingItem() {
    }

    public DrawingItem(int type) {
        super(type);
    }
}
