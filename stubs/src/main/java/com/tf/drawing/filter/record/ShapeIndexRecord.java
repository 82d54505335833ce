// Stand-in for the drawing library: the arc rule atom (0xF014).
package com.tf.drawing.filter.record;

public class ShapeIndexRecord extends ArcRuleRecord {
}
