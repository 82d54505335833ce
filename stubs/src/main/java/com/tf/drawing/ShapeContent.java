// Stand-in for the drawing library: content attached to a shape.
package com.tf.drawing;

public interface ShapeContent {
}
