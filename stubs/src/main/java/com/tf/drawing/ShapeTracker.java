// Stand-in for the drawing library: tracks a shape view while it is dragged.
package com.tf.drawing;

import java.awt.event.MouseEvent;

public interface ShapeTracker {
    /** The handle code under the mouse (see HitResult.isHandleCode), or -1. */
    int hitCode(MouseEvent e);
}
