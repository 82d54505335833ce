// Stand-in for the platform viewer, z-order helpers: written from the editor's calls.
package com.tf.showviewer.util;

import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeList;
import com.tf.showviewer.doc.Slide;

/** A slide's z-order is the order of its shape list (the last is on top). */
public class ZOrderUtil {
    /** The order of the topmost shape of the slide (-1 when it has none). */
    public static int getMaxOrder(Slide slide) {
        return slide.getShapes().size() - 1;
    }

    /** Puts the shapes, in their order, at z-order position order of their slide (or on top). */
    public static void setOrder(ShapeList shapes, int order) {
        for (int i = 0; i < shapes.size(); i++) {
            Shape2 s = shapes.get(i);
            if (s.getContainer() instanceof Slide) {
                ShapeList list = ((Slide) s.getContainer()).getShapes();
                list.move(s, Math.min(order + i, list.size() - 1));
            }
        }
    }
}
