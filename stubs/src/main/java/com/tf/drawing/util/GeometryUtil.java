// Stand-in for the drawing library: geometry helpers: rotation, angles.
package com.tf.drawing.util;

import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeArray;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class GeometryUtil {
    /** The value wrapped into [min, max). */
    public static double normalize(double value, double min, double max) {
        double range = max - min;
        return range <= 0 ? min : value - Math.floor((value - min) / range) * range;
    }

    /** PPT stores the anchor of a shape turned by 45 to 135 (or 225 to 315) degrees with width and height swapped. */
    public static boolean isRotated(double degrees) {
        double d = normalize(degrees, 0, 360);
        return d >= 45 && d < 135 || d >= 225 && d < 315;
    }

    /** Swaps width and height about the centre. */
    public static void rotateBounds(Rectangle r) {
        int cx = r.x + r.width / 2, cy = r.y + r.height / 2;
        r.setBounds(cx - r.height / 2, cy - r.width / 2, r.height, r.width);
    }

    public static Rectangle2D grow(Rectangle2D r, double d) {
        return new Rectangle2D.Double(r.getX() - d, r.getY() - d, r.getWidth() + 2 * d, r.getHeight() + 2 * d);
    }

    public static ShapeArray flatten(ShapeArray shapes, boolean deep) {
        return ShapeUtils.flatten(shapes, deep);
    }

    /** The shape's rotation about the point. */
    public static AffineTransform getRotationTransform(Shape2 shape, double cx, double cy) {
        return AffineTransform.getRotateInstance(Math.toRadians(shape.getRotation()), cx, cy);
    }
}
