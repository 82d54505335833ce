// Stand-in for the drawing library: a shape property table.
package com.tf.drawing.filter.record;

public class ShapePropertiesRecord extends PropertyTable {
}
