// Stand-in for the drawing library: a shape's anchor (the same property as its range).
package com.tf.drawing;

import java.awt.Rectangle;

public interface Anchor extends ShapeRange {
    /** The bounds of the shape placed by this anchor, in page units. */
    Rectangle getBoundsOf(Shape2 shape);
}
