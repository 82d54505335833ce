// Stand-in for the drawing library: the child anchor atom (0xF00F): four ints, 16 bytes.
package com.tf.drawing.filter.record;

public class ChildAnchorRecord extends AnchorRecord {
}
