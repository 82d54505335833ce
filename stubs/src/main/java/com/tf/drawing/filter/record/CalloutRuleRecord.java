// Stand-in for the drawing library: the callout rule atom (0xF017).
package com.tf.drawing.filter.record;

public class CalloutRuleRecord extends EscherRecord {
}
