// Stand-in for the drawing library: the host of handlers.
package com.tf.drawing.handler;

public interface HandlerHost extends com.tf.drawing.DrawingHost {
}
