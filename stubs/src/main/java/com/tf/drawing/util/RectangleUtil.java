// Stand-in for the drawing library: rectangle helpers: grow, inflate, create and a rectangle pool.
package com.tf.drawing.util;

import com.tf.drawing.ShapeView;
import java.awt.Rectangle;
import java.util.ArrayDeque;

public class RectangleUtil {
    private static final ArrayDeque<Rectangle> POOL = new ArrayDeque<>();

    /** A rectangle from the pool (or a new one) with the values. */
    public static Rectangle create(int x, int y, int width, int height) {
        Rectangle r;
        synchronized (POOL) {
            r = POOL.poll();
        }
        if (r == null) {
            return new Rectangle(x, y, width, height);
        }
        r.setBounds(x, y, width, height);
        return r;
    }

    /** Hands a rectangle the caller no longer uses back to the pool. */
    public static void release(Rectangle r) {
        synchronized (POOL) {
            if (r != null && POOL.size() < 64 && !POOL.contains(r)) {
                POOL.push(r);
            }
        }
    }

    public static Rectangle grow(Rectangle r, int d) {
        r.grow(d, d);
        return r;
    }

    public static Rectangle inflate(Rectangle r, int d) {
        return grow(r, d);
    }

    /** The area of the view's selection decorations: its handles and the rotation handle. */
    public static Rectangle getDecorationBounds(ShapeView view) {
        Rectangle r = view.getClip().getBounds();
        r.add(view.getHandleArea().getBounds());
        return r;
    }
}
