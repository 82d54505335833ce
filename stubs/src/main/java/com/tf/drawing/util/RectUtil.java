// Stand-in for the drawing library: rectangle helpers.
package com.tf.drawing.util;

public class RectUtil extends RectangleUtil {
}
