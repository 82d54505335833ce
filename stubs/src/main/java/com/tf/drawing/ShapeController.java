// Stand-in for the drawing library: the controller of a shape view.
package com.tf.drawing;

import java.awt.Point;
import java.awt.Rectangle;

public interface ShapeController {
    void showText(boolean show);

    boolean isTextVisible();

    void setTextLocation(Point location);

    /** The bounds of the text on the view's component. */
    Rectangle getTextBounds();

    Rectangle fitTextRect(Rectangle bounds, boolean editing);

    void refreshLayout();

    /** Editing means the text box is shown. */
    default boolean isEditing() {
        return isTextVisible();
    }

    default void setEditing(boolean editing) {
        showText(editing);
    }

    /** A selected controller (a table cell) edits its text. */
    default void setSelected(boolean selected) {
        showText(selected);
    }

    default void refresh() {
        refreshLayout();
    }

    default void setCaretPosition(Point location) {
        setTextLocation(location);
    }

    default Rectangle getBounds() {
        return getTextBounds();
    }
}
