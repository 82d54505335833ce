// Stand-in for the drawing library: an event for the drawing handler.
package com.tf.drawing.handler;

/** An event the drawing handler handles itself before passing it on (5: the page's selected shapes were removed). */
public class DrawingHandlerEvent extends DrawingEvent {
    public DrawingHandlerEvent(Object source, Object page, int type) {
        super(source, page, null, type);
    }
}
