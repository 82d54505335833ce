// Stand-in for the drawing library: the connector rule atom (0xF012).
package com.tf.drawing.filter.record;

public class ShapeColorRecord extends ConnectorRuleRecord {
}
