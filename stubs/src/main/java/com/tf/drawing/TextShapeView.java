// Stand-in for the drawing library: the view of a shape with text.
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.Shape;

import com.tf.showviewer.text.StyleSheet;

public interface TextShapeView extends ShapeView {
    /** Sets (or with null drops) the text handle, which is the view's text layout. */
    void setTextHandle(TextHandle handle);

    /** The text of the shape as its text controller edits it, or null. */
    default StyleSheet getTextStyle() {
        TextController c = getController();
        return c == null ? null : c.getStyleSheet();
    }

    default boolean hasText() {
        return getTextLayout() != null;
    }

    /** The area of the laid out text, or the outline when there is none. */
    default Shape getTextArea(boolean forTextBox) {
        TextLayout t = getTextLayout();
        Rectangle r = t == null ? null : t.getBounds();
        return r != null ? r : getOutline();
    }
}
