// Stand-in for the drawing library: math helpers.
package com.tf.drawing.util;

public class MathUtil extends GeometryUtil {
}
