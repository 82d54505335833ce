// Stand-in for the drawing library: pastes shapes into a drawing.
package com.tf.drawing;

import java.awt.Component;
import java.awt.Rectangle;

public class ShapePasteUtils extends DrawingInserter {
    /** Adds the shapes on top of the host's current page, moved by (dx, dy), and makes them the selection. */
    public static void pasteShapes(DrawingComponentHost host, ShapeList shapes, int dx, int dy) {
        Drawing page = host.getCurrentDrawing();
        if (page == null || shapes == null || shapes.isEmpty()) {
            return;
        }
        IShapeList list = page.getShapeList();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        for (Shape2 s : shapes) {
            Rectangle r = s.getBounds();
            r.translate(dx, dy);
            s.setBounds(r);
            s.setContainer(page);
            s.setManager(page);
            s.setDocument(page);
            list.add(s);
            s.setSelected(true);
        }
        if (host instanceof Component) {
            ((Component) host).repaint();
        }
    }
}
