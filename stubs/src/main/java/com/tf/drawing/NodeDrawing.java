// Stand-in for the drawing library: the drawing part of a shape view (its text controller).
package com.tf.drawing;

import java.awt.Rectangle;

/** A shape is its own node drawing; a text controller is the drawing of its shape's text. */
public interface NodeDrawing {
    /** A shape is active while selected; a text controller while it edits. */
    default boolean isActive() {
        return this instanceof Shape2 && ((Shape2) this).isSelected();
    }

    /** The bounds the drawing needs inside the given ones; a shape without text layout needs what it has. */
    default Rectangle getPreferredBounds(Rectangle bounds, boolean fit) {
        return new Rectangle(bounds);
    }
}
