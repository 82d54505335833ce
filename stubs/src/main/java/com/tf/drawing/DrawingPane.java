// Stand-in for the drawing library: the drawing pane of a slide editor.
package com.tf.drawing;

public interface DrawingPane {
    /** The shapes of the current page. */
    IShapeList getShapes();

    DrawingContext getContext();
}
