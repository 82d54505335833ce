// Stand-in for the platform viewer, a zoom factor: page units (twips) to pixels at 96 dpi and a percent.
package com.tf.showviewer.documentview;

import java.awt.Dimension;

public class Zoom {
    /** Page units (twips) in one pixel at 100 percent: 1440 twips an inch, 96 pixels an inch. */
    public static final double TWIPS_PER_PIXEL = 15;
    private final double percent;

    public Zoom(double percent) {
        this.percent = percent > 0 ? percent : 100;
    }

    public int getPercent() {
        return (int) Math.round(percent);
    }

    /** Page units to pixels. */
    public double scale(double v) {
        return v * percent / (100 * TWIPS_PER_PIXEL);
    }

    public Dimension scale(Dimension d) {
        return new Dimension((int) Math.round(scale(d.width)), (int) Math.round(scale(d.height)));
    }

    /** Pixels to page units. */
    public double unscale(double px) {
        return px * 100 * TWIPS_PER_PIXEL / percent;
    }
}
