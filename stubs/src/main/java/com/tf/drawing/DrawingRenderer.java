// Stand-in for the drawing library: renders a page's shapes and hit-tests them.
package com.tf.drawing;

import java.awt.Point;
import java.awt.event.MouseEvent;

public interface DrawingRenderer {
    /** The topmost hit of the shapes under the mouse (pixels of the host component). */
    HitResult hitTest(MouseEvent e);

    /** The view of the shape, when the renderer keeps the views. */
    default ItemView getItemView(Shape2 shape) {
        return this instanceof ViewRegistry ? ((ViewRegistry) this).getShapeView(shape) : null;
    }

    /** A point of the host component in page units. */
    default Point toModel(Point p) {
        return this instanceof ViewContext ? ((ViewContext) this).convertPoint(p) : new Point(p);
    }
}
