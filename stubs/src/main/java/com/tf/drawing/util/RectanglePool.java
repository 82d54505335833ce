// Stand-in for the drawing library: the rectangle pool.
package com.tf.drawing.util;

public class RectanglePool extends RectangleUtil {
}
