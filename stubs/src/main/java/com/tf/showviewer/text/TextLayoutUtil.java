// Stand-in for the platform viewer, text layout helpers: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.Rectangle;

import com.tf.drawing.Shape2;

public class TextLayoutUtil {
    /**
     * The bounds (page units) the text takes in the text area of its shape: the area's width (or the
     * text's own when it does not wrap), the text's height, placed by the shape's vertical anchor
     * (0/3 top, 1/4 middle, 2/5 bottom).
     */
    public static Rectangle computeTextBounds(RootTextView view, Rectangle area, StyleSheet text) {
        Rectangle r = view.measure(area);
        Shape2 shape = text == null ? null : text.getShape();
        int anchor = shape == null ? 0 : shape.getTextFormat().getAnchorType() % 3;
        if (anchor == 1) {
            r.y = area.y + (area.height - r.height) / 2;
        } else if (anchor == 2) {
            r.y = area.y + area.height - r.height;
        }
        return r;
    }
}
