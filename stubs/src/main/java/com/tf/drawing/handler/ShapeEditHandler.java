// Stand-in for the drawing library: a handler of shape edits.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextController;
import com.tf.drawing.util.ShapeViews;

/** Watches the shape whose text is being edited: a change elsewhere (another shape or page) ends the editing. */
public class ShapeEditHandler implements ShapeChangeHandler {
    private final DrawingShape shape;

    public ShapeEditHandler(Object host, DrawingShape shape, int type) {
        this.shape = shape;
    }

    public void applyShapeChange(ShapeChange change) {
        if (change.getTarget() == shape) {
            return;
        }
        ShapeView v = ShapeViews.getView((com.tf.drawing.Shape2) shape);
        TextController c = v == null ? null : v.getController();
        if (c != null) {
            c.setEditing(false);
        }
    }
}
