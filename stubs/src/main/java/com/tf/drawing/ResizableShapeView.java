// Stand-in for the drawing library: a shape view that can grow with its text.
package com.tf.drawing;

public interface ResizableShapeView extends ShapeView {
    void setAutoResize(boolean autoResize);
}
