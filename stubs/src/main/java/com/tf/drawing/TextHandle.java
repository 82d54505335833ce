// Stand-in for the drawing library: the text handle of a shape view.
package com.tf.drawing;

import java.awt.Rectangle;

public interface TextHandle {
    boolean isTextVisible();

    void setTextVisible(boolean visible, boolean focus);

    Rectangle fitTextRect(Rectangle bounds, boolean editing);

    void updateLayout(boolean updateBounds, boolean updateUI);

    /** An active handle shows its text box for editing. */
    default boolean isActive() {
        return isTextVisible();
    }

    default void setActive(boolean active) {
        setTextVisible(active, active);
    }

    default Rectangle fitText(Rectangle bounds, boolean editing) {
        return fitTextRect(bounds, editing);
    }

    default void updateLayout() {
        updateLayout(true, true);
    }
}
