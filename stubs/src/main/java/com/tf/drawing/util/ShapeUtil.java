// Stand-in for the drawing library: shape helpers.
package com.tf.drawing.util;

public class ShapeUtil extends ShapeUtils {
}
