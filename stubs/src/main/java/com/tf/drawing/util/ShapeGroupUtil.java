// Stand-in for the drawing library: group helpers.
package com.tf.drawing.util;

public class ShapeGroupUtil extends ShapeUtils {
}
