// Stand-in for the drawing library: a range that can be copied.
package com.tf.drawing;

public interface CloneableRange extends ShapeRange {
}
