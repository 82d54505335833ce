// Stand-in for the drawing library: the shape atom (0xF00A).
package com.tf.drawing.filter.record;

public class ShapeInfoRecord extends ShapeAtom {
}
