// Stand-in for the drawing library: the model (text or data) behind a shape.
package com.tf.drawing;

public interface ShapeModel extends ShapeContent {
}
