// Stand-in for the drawing library: the shape atom (0xF00A) with its flags.
package com.tf.drawing.filter.record;

public class ShapeOptions extends ShapeInfoRecord {
}
