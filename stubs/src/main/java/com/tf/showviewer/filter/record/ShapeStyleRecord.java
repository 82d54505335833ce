// Stand-in for the platform viewer, the slide show info atom (1017) of a slide, as the writer tests it: written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ShapeStyleRecord extends TransitionRecord {
    /** A transition effect is set. */
    public boolean hasFill() {
        return effect != 0;
    }

    /** The slide advances after a time. */
    public boolean hasLine() {
        return getAdvanceFlags() != 0;
    }

    /** The slide is hidden or plays a sound. */
    public boolean hasShadow() {
        return (getClickFlags() & ~0x01) != 0 || soundRef != 0;
    }

    /** The slide advances on a click, as by default. */
    public boolean isFollowMaster() {
        return (getClickFlags() & 0x01) != 0;
    }
}
