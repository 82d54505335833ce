// Stand-in for the drawing library: a rectangle geometry.
package com.tf.drawing;

import java.awt.Rectangle;

public class RectGeometry extends RectAnchor {
    public RectGeometry(Rectangle r) {
        super(r);
    }
}
