/*
 * Placeholder slide view that paints a white dashed frame around the zoomed page and a centered
 * prompt text whose size follows the zoom.
 */
package com.tf.show.slideview;

import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.Slide;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class EmptySlideView extends EditSlideView {
    /**
     * One unit of dash followed by one unit of gap.
     */
    public static float[] dashPattern = new float[] {1.0F, 1.0F};
    public static Stroke dashStroke;

    public EmptySlideView(Slide slide, com.tf.showviewer.documentview.ViewParent parent, com.tf.showviewer.documentview.ViewConfig config) {
        super(slide, parent, config);
    }

    public boolean isPlaceholder() {
        return true;
    }

    public static String getPlaceholderText() {
        return ResourceManager.getString("IDS_TEMPLATE_CLICKTOADDFIRSTSLIDE");
    }

    /**
     * Paints nothing without a page size. The font is 40 points at 100 percent zoom, e.g. 20 at 50
     * percent, and the string is centered by its measured width with its baseline at the vertical
     * middle.
     */
    public void paintSlide(Graphics g, boolean in_output) {
        if (this.getPageSize() == null) {
            return;
        }

        Dimension size = zoom.scale(this.getPageSize());
        g.setColor(Color.white);
        Graphics2D g2d = (Graphics2D)g;
        g2d.setStroke(dashStroke);
        // The frame spans -1 to size.width on x and -1 to size.height on y, one pixel outside the
        // page on each side.
        g2d.drawRect(-1, -1, size.width + 1, size.height + 1);
        g.setColor(Color.lightGray.brighter());
        g.setFont(new Font("Dialog", 0, 40 * zoom.getPercent() / 100));
        g.drawString(getPlaceholderText(), size.width / 2 - g.getFontMetrics().stringWidth(getPlaceholderText()) / 2, size.height / 2);
    }

    static {
        // Width 1 with butt caps and round joins (BasicStroke constants 0 and 1), using the shared
        // dash pattern.
        dashStroke = new BasicStroke(1.0F, 0, 1, 0.0F, dashPattern, 0.0F);
    }
}
