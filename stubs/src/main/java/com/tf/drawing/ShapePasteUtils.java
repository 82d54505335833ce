// Stand-in for the drawing library: pastes shapes into a drawing.
package com.tf.drawing;

public class ShapePasteUtils extends DrawingInserter {
    /** Adds the shapes on top of the host's current page, moved by (dx, dy), and makes them the selection (one undo step). */
    public static void pasteShapes(DrawingComponentHost host, ShapeList shapes, int dx, int dy) {
        insert(host, shapes, dx, dy);
    }
}
