// Stand-in for the drawing library: the client anchor atom (0xF010) with its enabled mark.
package com.tf.drawing.filter.record;

public class ShapeFlagRecord extends ShapeGeometry {
    /** Set on the anchors of a master's shapes when its slide ids are renumbered. */
    public boolean enabled;
}
