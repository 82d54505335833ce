// Stand-in for the drawing library: the drawing atom (0xF008): shape count and last shape id.
package com.tf.drawing.filter.record;

public class DrawingRecord extends ShapeRecord {
}
