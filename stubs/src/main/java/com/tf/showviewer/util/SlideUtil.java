// Stand-in for the platform viewer, slide helpers: written from the editor's calls.
package com.tf.showviewer.util;

import com.tf.drawing.ShapeList;
import com.tf.showviewer.doc.Slide;

/** The numbering of a slide's shapes (their shape ids). */
public class SlideUtil {
    public static long getLastIndex(Slide slide) {
        return ShapeIdUtils.getMaxShapeId(slide);
    }

    /** Numbers the shapes from start on, so pasted shapes follow the slide's own. */
    public static void setStartIndex(ShapeList shapes, long start) {
        ShapeIdUtils.assignShapeIds(shapes, start);
    }
}
