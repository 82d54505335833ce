// Stand-in for the drawing library: the selection frame and handles of a shape view.
package com.tf.drawing;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface SelectionView {
    boolean isActive();

    void setActive(boolean active);

    /** The bounds a drag left behind, made proper (no negative size); snapped to whole grid units when asked. */
    Rectangle adjustBounds(Rectangle bounds, boolean snap);

    /** Paints the frame and the handles of the selected view. */
    void paint(Graphics2D g);
}
