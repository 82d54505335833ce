// Stand-in for the drawing library: drawing helpers: roots, groups, bounds, order.
package com.tf.drawing.util;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeView;
import com.tf.drawing.ViewRegistry;
import java.awt.Rectangle;
import java.util.Comparator;
import java.util.List;

public class DrawingUtils extends ShapeUtils {
    public static ShapeList expandGroups(ShapeList shapes) {
        return flatten(shapes, true);
    }

    /** The shapes of a page (or group), or the list itself. */
    public static IShapeList getShapeList(Object drawing) {
        return drawing instanceof ShapeContainer ? ((ShapeContainer) drawing).getShapeList()
                : drawing instanceof IShapeList ? (IShapeList) drawing : new ShapeList();
    }

    /** The shape a found shape stands for on its page: the root of its group. */
    public static Shape2 resolveShape(Shape2 shape) {
        return getRoot(shape);
    }

    /** The area the view covers with its outline and handles. */
    public static Rectangle getRepaintBounds(ShapeView view) {
        return view.getClip().getBounds();
    }

    /** The area the shapes' views cover on the page view. */
    public static Rectangle getPaintBounds(IShapeList shapes, ViewRegistry pageView) {
        Rectangle r = new Rectangle();
        for (int i = 0; shapes != null && pageView != null && i < shapes.size(); i++) {
            ShapeView v = pageView.getShapeView(shapes.get(i));
            if (v != null) {
                Rectangle b = getRepaintBounds(v);
                if (r.isEmpty()) {
                    r = b;
                } else {
                    r.add(b);
                }
            }
        }
        return r;
    }

    /** Takes the shape out of its group, keeping its place on the page. */
    public static void detachFromGroup(Shape2 shape, Object root) {
        Rectangle b = shape.getBounds();
        shape.setContainer(root instanceof ShapeContainer ? (ShapeContainer) root : null);
        shape.setBounds(b);
    }

    /** Sorts by the order given: a comparator, or a list of the shapes (or their ids) in order; else by id. */
    public static void sortShapes(ShapeList shapes, Object order) {
        if (order instanceof Comparator) {
            shapes.sort((Comparator<? super Shape2>) order);
        } else if (order instanceof List) {
            List<?> l = (List<?>) order;
            shapes.sort(Comparator.comparingInt(s -> {
                int i = l.indexOf(s);
                return i >= 0 ? i : l.indexOf(s.getShapeId());
            }));
        } else {
            shapes.sort(Comparator.comparingLong(Shape2::getShapeId));
        }
    }
}
