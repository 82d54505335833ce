// Stand-in for the drawing library: the editor of a shape's text.
package com.tf.drawing;

public interface ShapeEditor {
}
