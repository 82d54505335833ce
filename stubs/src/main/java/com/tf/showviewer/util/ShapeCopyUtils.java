// Stand-in for the platform viewer, shape copies: written from the editor's calls.
package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.Shape2;

public class ShapeCopyUtils {
    /** A copy of the shape with its own text, fill and client data. */
    public static DrawingShape copyShape(DrawingShape shape) {
        return ((Shape2) shape).copy();
    }
}
