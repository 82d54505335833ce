// Stand-in for the drawing library: a shape's geometry (its bounds, stored as its anchor).
package com.tf.drawing;

import java.awt.Rectangle;

public interface ShapeGeometry extends Anchor {
    Rectangle getBounds();
}
