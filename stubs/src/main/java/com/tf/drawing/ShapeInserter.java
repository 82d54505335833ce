// Stand-in for the drawing library: inserts new shapes into a drawing.
package com.tf.drawing;

import java.awt.Dimension;

public class ShapeInserter extends DrawingInserter {
    /** Size (pixels) a new shape takes, centred on the page. */
    static final Dimension SIZE = new Dimension(192, 48);

    /**
     * Adds a new shape of the type in the middle of the current page and selects it; a text box (202)
     * has no fill and no line. Typing then starts its text.
     */
    public static void insertShape(DrawingComponentHost host, Object source, int type) {
        Drawing page = host == null ? null : host.getCurrentDrawing();
        if (page == null) {
            return;
        }
        Shape2 s = page.createShape(type, false, true);
        if (type == 202) {
            s.getFillFormat().setVisible(false);
            s.getLineFormat().setVisible(false);
        }
        s.setAnchor(host.getDefaultAnchor(SIZE));
        add(host, page, new ShapeList(java.util.List.of(s)), true, true);
    }
}
