// Stand-in for the drawing library: the child anchor atom (0xF00F) with its enabled mark.
package com.tf.drawing.filter.record;

public class ShapeFlagRecordB extends ChildAnchorRecord {
    /** Set on the anchors of a master's shapes when its slide ids are renumbered. */
    public boolean enabled;
}
