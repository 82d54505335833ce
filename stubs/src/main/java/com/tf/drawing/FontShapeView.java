// Stand-in for the drawing library: the view of a font (word art) shape.
package com.tf.drawing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;

public class FontShapeView extends DrawingItemView {
    private FontRenderContext fontRenderContext;

    public FontShapeView(DrawingItem item, ViewContext context) {
        super(item, context);
    }

    /** The text is drawn with the antialiasing and metrics of this context. */
    public void setFontRenderContext(FontRenderContext frc) {
        fontRenderContext = frc;
    }

    public void paint(Graphics g) {
        if (fontRenderContext != null && g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, fontRenderContext.getAntiAliasingHint());
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, fontRenderContext.getFractionalMetricsHint());
        }
        super.paint(g);
    }
}
