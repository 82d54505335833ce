// Stand-in for the drawing library: a change of a page's shapes, applied by a shape change handler.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingObject;

public class ShapeChange extends com.tf.drawing.DrawingChange {
    public ShapeChange(Object source, DrawingObject target, int type) {
        super(source, target, type);
    }
}
