// Stand-in for the drawing library: the drawing atom (0xF008).
package com.tf.drawing.filter.record;

public class ShapeLineRecord extends DrawingRecord {
}
