// Stand-in for the drawing library: a drawing page (the viewer's Slide implements it).
package com.tf.drawing;

public interface Drawing extends ShapeManager, DocumentProvider, DrawingObject {
    default IShapeList getShapes() {
        return getShapeList();
    }
}
