// Stand-in for the drawing library: unit conversion.
package com.tf.drawing.util;

/**
 * Points, screen pixels (96 an inch) and page units (twips, 1440 an inch); an instance converts pixels to
 * a display unit (e.g. centimetres) shown with a number of decimal places.
 */
public class Units {
    private static final int PIXELS_PER_INCH = 96, POINTS_PER_INCH = 72, PAGE_UNITS_PER_PIXEL = 15;
    private final double pixelsPerUnit;
    private final int decimals;

    public Units(double pixelsPerUnit, int decimals) {
        this.pixelsPerUnit = pixelsPerUnit;
        this.decimals = decimals;
    }

    /** Centimetres with two decimals. */
    public static Units centimetres() {
        return new Units(PIXELS_PER_INCH / 2.54, 2);
    }

    public int getDecimalPlaces() {
        return decimals;
    }

    public double toUnit(double pixels) {
        double f = Math.pow(10, decimals);
        return Math.round(pixels / pixelsPerUnit * f) / f;
    }

    public double toPixel(double value) {
        return value * pixelsPerUnit;
    }

    /** Points to screen pixels. */
    public static float toDeviceUnits(float points) {
        return points * PIXELS_PER_INCH / POINTS_PER_INCH;
    }

    public static int toPixels(int pageUnits) {
        return Math.round(pageUnits / (float) PAGE_UNITS_PER_PIXEL);
    }

    public static int toPageUnits(double pixels) {
        return (int) Math.round(pixels * PAGE_UNITS_PER_PIXEL);
    }
}
