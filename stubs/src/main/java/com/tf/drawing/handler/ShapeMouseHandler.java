// Stand-in for the drawing library: a mouse handler that drags shapes.
package com.tf.drawing.handler;

public interface ShapeMouseHandler extends MouseHandler {
}
