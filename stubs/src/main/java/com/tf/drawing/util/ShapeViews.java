// Stand-in for the drawing library: finds the views of shapes.
package com.tf.drawing.util;

import com.tf.drawing.DefaultShapeView;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeView;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** The view made last for each shape (views register themselves when made); neither is kept alive here. */
public class ShapeViews {
    private static final Map<Shape2, WeakReference<ShapeView>> VIEWS = new WeakHashMap<>();

    public static void register(ShapeView view) {
        synchronized (VIEWS) {
            VIEWS.put(view.getShape(), new WeakReference<>(view));
        }
    }

    /** The shape's view; a view outside any page when none is alive. */
    public static ShapeView getView(Shape2 shape) {
        WeakReference<ShapeView> r;
        synchronized (VIEWS) {
            r = VIEWS.get(shape);
        }
        ShapeView v = r == null ? null : r.get();
        return v != null ? v : new DefaultShapeView(shape, null);
    }
}
