// Stand-in for the drawing library: a change of a shape list.
package com.tf.drawing;

public class ShapeListEvent extends ShapeChangeEvent {
    public ShapeListEvent(IShapeList list, Shape2 shape, int type) {
        super(list, shape, type);
    }
}
