// Stand-in for the drawing library: a change of shapes of a drawing model.
package com.tf.drawing.handler;

import com.tf.drawing.IShapeList;

public class ShapeChangeEvent extends ShapeEvent {
    public ShapeChangeEvent(Object source, Object model, IShapeList shapes, int type) {
        super(source, model, shapes, type);
    }
}
