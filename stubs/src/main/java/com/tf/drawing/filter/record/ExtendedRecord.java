// Stand-in for the drawing library: the tertiary shape option table (0xF122).
package com.tf.drawing.filter.record;

public class ExtendedRecord extends ShapePropertiesRecord {
}
