// Stand-in for the drawing library: drawing helpers.
package com.tf.drawing.util;

public class DrawingHelper extends DrawingUtils {
    /** An angle in degrees as PPT's 16.16 fixed point value. */
    public static long toFixedPoint(double degrees) {
        return Math.round(degrees * 65536.0);
    }
}
