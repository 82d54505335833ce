// Stand-in for the drawing library: transform helpers.
package com.tf.drawing.util;

public class TransformUtil extends GeometryUtil {
}
