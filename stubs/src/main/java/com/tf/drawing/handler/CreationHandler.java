// Stand-in for the drawing library: the shape creation handler.
package com.tf.drawing.handler;

public interface CreationHandler extends MouseHandler {
    /** The preset shape type the next drag creates. */
    void setShapeType(int type);
}
