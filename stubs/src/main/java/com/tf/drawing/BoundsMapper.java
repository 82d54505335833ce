// Stand-in for the drawing library: maps rectangles from one bounds to another.
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class BoundsMapper {
    private final Rectangle2D source;

    public BoundsMapper(Rectangle2D source) {
        this.source = source;
    }

    /** The transform taking the source bounds onto the target bounds. */
    public AffineTransform getTransform(Rectangle2D target) {
        double sx = source.getWidth() == 0 ? 1 : target.getWidth() / source.getWidth();
        double sy = source.getHeight() == 0 ? 1 : target.getHeight() / source.getHeight();
        AffineTransform at = AffineTransform.getTranslateInstance(target.getX(), target.getY());
        at.scale(sx, sy);
        at.translate(-source.getX(), -source.getY());
        return at;
    }

    public Rectangle2D mapRect2D(Rectangle2D r, Rectangle2D target) {
        return getTransform(target).createTransformedShape(r).getBounds2D();
    }

    public Rectangle mapRect(Rectangle r, Rectangle target) {
        Rectangle2D m = mapRect2D(r, target);
        int x = (int) Math.round(m.getX()), y = (int) Math.round(m.getY());
        return new Rectangle(x, y, (int) Math.round(m.getMaxX()) - x, (int) Math.round(m.getMaxY()) - y);
    }

    public Shape transform(Shape path, Rectangle2D target) {
        return getTransform(target).createTransformedShape(path);
    }
}
