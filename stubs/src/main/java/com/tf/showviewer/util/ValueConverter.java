// Stand-in for the platform viewer, value and unit conversion: written from the editor's calls.
package com.tf.showviewer.util;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Units: 0 master units (576 an inch, the file's), 1 pixels (96), 2 twips (1440, the model's page
 * units), 3 inches, 4 points (72), 5 EMU. Scaling turns page units into pixels at a zoom percentage.
 */
public class ValueConverter {
    private static final double[] PER_INCH = {576, 96, 1440, 1, 72, 914400};

    public static double convert(double value, int from, int to) {
        return value * PER_INCH[to] / PER_INCH[from];
    }

    public static double convert(int value, int from, int to) {
        return convert((double) value, from, to);
    }

    /** Page units (twips) to master units. */
    public static int convert(int value) {
        return (int) Math.round(convert((double) value, 2, 0));
    }

    /** Master units to page units. */
    public static float fromMasterUnits(long value) {
        return (float) convert((double) value, 0, 2);
    }

    /** Page units to pixels at percent zoom. */
    public static int scale(int percent, int value) {
        return (int) ((long) value * percent / 1500);
    }

    public static int scaleValue(int percent, int value) {
        return scale(percent, value);
    }

    public static int unscaleValue(int percent, int value) {
        return percent == 0 ? 0 : (int) ((long) value * 1500 / percent);
    }

    public static Dimension scaleSize(int percent, Dimension d) {
        return new Dimension(scale(percent, d.width), scale(percent, d.height));
    }

    public static Rectangle scaleRect(int percent, Rectangle r) {
        return new Rectangle(scale(percent, r.x), scale(percent, r.y), scale(percent, r.width), scale(percent, r.height));
    }
}
