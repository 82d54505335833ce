// Stand-in for the drawing library: the group shape atom (0xF009).
package com.tf.drawing.filter.record;

public class BoundsRecord extends GroupShapeRecord {
}
