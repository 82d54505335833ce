// Stand-in for the drawing library: a bounds geometry.
package com.tf.drawing;

import java.awt.Rectangle;

public class BoundsGeometry extends RectRange {
    public BoundsGeometry(Rectangle r) {
        super(r);
    }
}
