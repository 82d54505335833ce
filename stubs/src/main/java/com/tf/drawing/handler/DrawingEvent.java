// Stand-in for the drawing library: a drawing event on a shape.
package com.tf.drawing.handler;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeList;

/** Types the editor reads: 1 selection (repaint the shapes), 2 changed, 4 added, 5 removed, 7 text set, 8 text relayout. */
public class DrawingEvent extends com.tf.drawing.ShapeChangeEvent {
    public DrawingEvent(Object source, Object shape, int type) {
        super(source, shape, type);
    }

    public DrawingEvent(Object source, Object model, IShapeList shapes, int type) {
        super(source, model, shapes, type);
    }

    /** The shapes of the event: its list, or the one shape it names. */
    public ShapeList getShapes() {
        IShapeList l = super.getShapes();
        if (l instanceof ShapeList) {
            return (ShapeList) l;
        }
        ShapeList r = new ShapeList();
        for (int i = 0; l != null && i < l.size(); i++) {
            r.add(l.get(i));
        }
        if (l == null && getShape() instanceof Shape2) {
            r.add((Shape2) getShape());
        }
        return r;
    }
}
