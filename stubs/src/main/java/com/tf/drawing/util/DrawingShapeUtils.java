// Stand-in for the drawing library: shape helpers the editor's ShapeListUtils extends.
package com.tf.drawing.util;

public class DrawingShapeUtils {
    /** A link (a hyperlink or linked file) is set when it is not null and, as text, not empty. */
    protected static boolean isLinked(Object link) {
        return link instanceof CharSequence ? ((CharSequence) link).length() > 0 : link != null;
    }
}
