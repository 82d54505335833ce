// Stand-in for the drawing library: a selection handler with its target.
package com.tf.drawing.handler;

public interface SelectionHandler extends ShapeHandler {
    /** The drag handler working now, or null. */
    MouseHandler getTarget();
}
