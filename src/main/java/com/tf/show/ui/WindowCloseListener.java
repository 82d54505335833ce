package com.tf.show.ui;

import com.tf.drawing.handler.ShapeChange;
import com.tf.drawing.handler.ShapeChangeHandler;

/**
 * Listens to the drawing control of the pane's editor: after a change of its shapes (a drawing
 * dialog applied and closed) the commands' enabling and checks follow the shapes.
 */
class WindowCloseListener implements ShapeChangeHandler {

    private final ShowDocumentPane pane;

    WindowCloseListener(ShowDocumentPane pane) {
        this.pane = pane;
    }

    public void applyShapeChange(ShapeChange change) {
        pane.refreshState();
    }
}
