// Stand-in for the drawing library: builds strokes from line styles.
package com.tf.drawing;

import java.awt.BasicStroke;
import java.awt.Stroke;

public class StrokeFactory {
    /** Page units per point: pages are laid out in twips (1440 an inch). */
    public static final double UNITS_PER_POINT = 20;

    /** Dash patterns of PPT's line dashing values, in line widths (0 is solid). */
    private static final float[][] DASHES = {null, {3, 1}, {1, 1}, {3, 1, 1, 1}, {3, 1, 1, 1, 1, 1}, {1, 3},
        {4, 3}, {8, 3}, {4, 3, 1, 3}, {8, 3, 1, 3}, {8, 3, 1, 3, 1, 3}};

    /** The line width in pixels for a view scaled by the given pixels per page unit (at least one pixel). */
    public static float toPixels(double points, double scale) {
        return (float) Math.max(1, points * UNITS_PER_POINT * scale);
    }

    /** A stroke of the style's width and dash for a view with the given pixels per page unit. */
    public static Stroke createStroke(LineStyle style, double scaleX, double scaleY) {
        float w = toPixels(style.getWidth(), (scaleX + scaleY) / 2);
        float[] dash = DASHES[Math.floorMod(style.getDash(), DASHES.length)];
        if (dash == null) {
            return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        }
        float[] d = new float[dash.length];
        for (int i = 0; i < d.length; i++) {
            d[i] = dash[i] * w;
        }
        return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, d, 0);
    }
}
