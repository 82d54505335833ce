// Stand-in for the drawing library: the rectangle pool.
package com.tf.drawing.util;

public class RectPool extends RectanglePool {
}
