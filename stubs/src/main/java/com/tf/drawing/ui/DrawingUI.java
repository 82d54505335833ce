// Stand-in for the drawing library: the drawing UI of a slide editor.
package com.tf.drawing.ui;

public interface DrawingUI {
    boolean isDrawingEnabled();

    void setDrawingEnabled(boolean enabled);

    /** Brings the drawing actions in step with the selection. */
    void updateState();
}
