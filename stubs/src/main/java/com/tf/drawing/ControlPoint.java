// Stand-in for the drawing library: a control point of a poly shape.
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

public class ControlPoint {
    /** Position as a fraction of the shape's bounds (0..1 across and down). */
    private double x, y;

    public ControlPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /** The point in page units, placed in the given bounds of the shape. */
    public Point2D getLocation(PolyShape shape, Rectangle bounds) {
        return new Point2D.Double(bounds.x + x * bounds.width, bounds.y + y * bounds.height);
    }

    /** Stores the page point relative to the given bounds of the shape. */
    public void setLocation(PolyShape shape, Point2D p, Rectangle bounds) {
        x = bounds.width == 0 ? 0 : (p.getX() - bounds.x) / bounds.width;
        y = bounds.height == 0 ? 0 : (p.getY() - bounds.y) / bounds.height;
    }
}
