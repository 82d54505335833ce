// Stand-in for the drawing library: the view of a group shape.
package com.tf.drawing;

public interface ContainerShapeView extends ContainerView {
    /** The view of a shape anywhere inside this group, nested groups included. */
    default ShapeView findView(Shape2 shape) {
        ShapeContainer c = shape.getContainer();
        if (c == getShape() || !(c instanceof Shape2)) {
            return getShapeView(shape);
        }
        ShapeView v = findView((Shape2) c);
        return v instanceof ContainerShapeView && v != this ? ((ContainerShapeView) v).findView(shape) : v;
    }
}
