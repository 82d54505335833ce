// Stand-in for the drawing library: paints a page background.
package com.tf.drawing;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

public class BackgroundPainter {
    /** Fills the page rectangle with the fill of the background shape. */
    public static void paint(Graphics2D g, Rectangle bounds, Shape2 background) {
        if (background != null) {
            fill(g, bounds, background, background.getFillFormat());
        }
    }

    /** Fills the area with the fill (solid, or a gradient from its colour down to its back colour). */
    public static void fill(Graphics2D g, Shape area, DocumentNode node, FillStyle fill) {
        if (fill == null || !fill.isVisible()) {
            return;
        }
        Color c = toColor(fill.getColor(), fill.getOpacity(), node);
        int type = fill.getFillType();
        if (type >= 4 && type <= 8) {
            Rectangle r = area.getBounds();
            g.setPaint(new GradientPaint(r.x, r.y, c, r.x, r.y + r.height, toColor(fill.getBackColor(), fill.getOpacity(), node)));
        } else {
            g.setColor(c);
        }
        g.fill(area);
    }

    static Color toColor(ShapeColor color, double opacity, DocumentNode node) {
        return (color != null ? color : new ShapeColor(0)).toColor(node, (int) Math.round(opacity * 255));
    }
}
