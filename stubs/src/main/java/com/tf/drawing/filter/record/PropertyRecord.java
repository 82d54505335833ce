// Stand-in for the drawing library: the shape option table (0xF00B).
package com.tf.drawing.filter.record;

public class PropertyRecord extends ShapeGeometryRecord {
}
