// Stand-in for the drawing library: a rectangle range.
package com.tf.drawing;

import java.awt.Rectangle;

public class RectRange extends RectGeometry {
    public RectRange(Rectangle r) {
        super(r);
    }
}
