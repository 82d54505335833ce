// Stand-in for the drawing library: where a shape sits: its range, anchor or geometry.
package com.tf.drawing;

public interface ShapeRange extends PropertyValue {
}
