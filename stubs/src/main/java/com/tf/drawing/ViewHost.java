// Stand-in for the drawing library: the host that creates shape views.
package com.tf.drawing;

public interface ViewHost {
    ShapeView createShapeView(Shape2 shape);
}
