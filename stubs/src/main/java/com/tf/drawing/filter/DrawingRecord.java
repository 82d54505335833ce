// Stand-in for the drawing library: a record of the drawing layer; containers hold these.
package com.tf.drawing.filter;

public abstract class DrawingRecord extends BaseRecord {
}
