// Stand-in for the drawing library: anything that holds shapes (a page or a group shape).
package com.tf.drawing;

public interface ShapeContainer {
    IShapeList getShapeList();
}
