// Stand-in for the drawing library: shape list helpers.
package com.tf.drawing.util;

public class ShapeListUtil extends ShapeUtils {
}
