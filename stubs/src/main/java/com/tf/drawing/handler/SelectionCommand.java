// Stand-in for the drawing library: a selection command run by the drawing handler.
package com.tf.drawing.handler;

import com.tf.drawing.IShapeList;

/** The selection of the shapes changed (type 1); executing it repaints them. */
public class SelectionCommand extends ShapeEdit {
    public SelectionCommand(Object source, Object page, IShapeList shapes, int type) {
        super(source, page, shapes, type);
    }
}
