// Stand-in for the drawing library: a mouse event on a drawing, with its drawing event.
package com.tf.drawing;

import java.awt.event.MouseEvent;

public class DrawingMouseEvent {
    private final MouseEvent event;
    private final int id;

    /** The id is the hit type under the mouse (-1 on empty page). */
    public DrawingMouseEvent(MouseEvent event, int id) {
        this.event = event;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public MouseEvent getMouseEvent() {
        return event;
    }
}
