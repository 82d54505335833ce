// Stand-in for the platform viewer, shape helpers: written from the editor's calls.
package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.drawingmodel.FillEntity;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.showviewer.doc.drawingmodel.SlideShape;

public class ShapeUtils {
    /** A text placeholder (title or body). */
    public static boolean isPlaceholder(SlideShape s) {
        return s instanceof PlaceholderObject && DrawingUtils.isTextPlaceholder(((PlaceholderObject) s).getPlaceholderType());
    }

    /** A placeholder for an object, chart, table, clip art, org chart, media or picture. */
    public static boolean isPicturePlaceholder(SlideShape s) {
        int t = s instanceof PlaceholderObject ? ((PlaceholderObject) s).getPlaceholderType() : 0;
        return t >= 19 && t <= 26;
    }

    /** The shape is filled with a picture of the document. */
    public static boolean hasFillResource(DrawingShape s) {
        return s.getFill() instanceof FillEntity && ((FillEntity) s.getFill()).getResourceKey() > 0;
    }
}
