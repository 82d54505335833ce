// Stand-in for the drawing library: a view holding the views of child shapes (group or page).
package com.tf.drawing;

public interface ContainerView extends DrawingView, ViewContext {
    /** The page or group whose shapes this view holds. */
    ShapeContainer getGroup();

    default ShapeView getView(Shape2 shape) {
        return getShapeView(shape);
    }

    default ViewContext getEditView() {
        Object p = getParentView();
        return p instanceof ViewContext && p != this ? ((ViewContext) p).getEditView() : this;
    }
}
