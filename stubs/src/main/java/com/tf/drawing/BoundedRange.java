// Stand-in for the drawing library: a range that has bounds.
package com.tf.drawing;

import java.awt.Rectangle;

public interface BoundedRange extends ShapeRange {
    Rectangle getBounds(Shape2 shape);
}
