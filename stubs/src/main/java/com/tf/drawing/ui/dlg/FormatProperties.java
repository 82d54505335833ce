// Stand-in for the drawing library: keys of the format dialog's changed properties.
package com.tf.drawing.ui.dlg;

public class FormatProperties {
    /** The position (a Point in pixels once the tab has applied it), the size, hiding and the aspect lock. */
    public static final String POSITION = "POSITION", SIZE = "SIZE", HIDDEN = "HIDDEN", LOCK_ASPECT = "LOCK_ASPECT";
}
