// Stand-in for the drawing library: geometry helpers for shapes.
package com.tf.drawing.util;

public class ShapeGeometry extends GeometryUtil {
}
