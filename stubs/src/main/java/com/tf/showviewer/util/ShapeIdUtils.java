// Stand-in for the platform viewer, shape ids: written from the editor's calls.
package com.tf.showviewer.util;

import com.tf.drawing.GroupShape;
import com.tf.drawing.Shape2;
import com.tf.showviewer.doc.Slide;
import java.util.List;

public class ShapeIdUtils {
    /** The highest shape id on the slide, group children included (0 when it has none). */
    public static long getMaxShapeId(Slide slide) {
        return maxId(slide.getShapes(), 0);
    }

    private static long maxId(List<? extends Shape2> shapes, long max) {
        for (Shape2 s : shapes) {
            max = Math.max(max, s.getShapeId());
            if (s instanceof GroupShape) {
                max = maxId(((GroupShape) s).getChildren(), max);
            }
        }
        return max;
    }

    /** Numbers the shapes, group children included, from first on; the next free id. */
    public static long assignShapeIds(List<? extends Shape2> shapes, long first) {
        for (Shape2 s : shapes) {
            s.setShapeId(first++);
            if (s instanceof GroupShape) {
                first = assignShapeIds(((GroupShape) s).getChildren(), first);
            }
        }
        return first;
    }
}
