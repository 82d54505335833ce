// Stand-in for the drawing library: maps a rectangle from one frame to another.
package com.tf.drawing.util;

import java.awt.Rectangle;

/** A rectangle given in one frame (of(frame, rect)), mapped into another frame of the same extent (map). */
public class RectMapping {
    private final Rectangle frame, rect;

    private RectMapping(Rectangle frame, Rectangle rect) {
        this.frame = frame;
        this.rect = rect;
    }

    public static RectMapping of(Rectangle frame, Rectangle rect) {
        return new RectMapping(new Rectangle(frame), new Rectangle(rect));
    }

    public Rectangle map(Rectangle target) {
        double sx = frame.width == 0 ? 0 : (double) target.width / frame.width;
        double sy = frame.height == 0 ? 0 : (double) target.height / frame.height;
        int x0 = (int) Math.round(target.x + (rect.x - frame.x) * sx), y0 = (int) Math.round(target.y + (rect.y - frame.y) * sy);
        int x1 = (int) Math.round(target.x + (rect.x + rect.width - frame.x) * sx);
        int y1 = (int) Math.round(target.y + (rect.y + rect.height - frame.y) * sy);
        return new Rectangle(x0, y0, x1 - x0, y1 - y0);
    }
}
