// Stand-in for the drawing library: paints a shape.
package com.tf.drawing;

import java.awt.Graphics2D;

public interface ShapePainter {
    void paint(Graphics2D g, ShapeView view);
}
