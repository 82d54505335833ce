// Stand-in for the drawing library: the client anchor atom (0xF010).
package com.tf.drawing.filter.record;

public class ClientAnchorRecord extends AnchorRecord {
}
