// Stand-in for the drawing library: an event on shapes of a page.
package com.tf.drawing.handler;

import com.tf.drawing.IShapeList;

public class ShapeEvent extends DrawingEvent {
    public ShapeEvent(Object source, Object page, IShapeList shapes, int type) {
        super(source, page, shapes, type);
    }
}
