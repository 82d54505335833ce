// Stand-in for the drawing library: the default rectangle anchor of new shapes.
package com.tf.drawing;

import java.awt.Rectangle;

public class RectangleAnchor extends BoundsGeometry {
    public RectangleAnchor(Rectangle r) {
        super(r);
    }
}
