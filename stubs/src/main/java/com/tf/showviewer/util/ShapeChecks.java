// Stand-in for the platform viewer, shape checks: written from the editor's calls.
package com.tf.showviewer.util;

import com.tf.drawing.Shape2;

public class ShapeChecks {
    /** The shape's text may not be edited (lock bit of shape property 127). */
    public static boolean isTextLocked(Shape2 shape) {
        return (shape.getLocks() & DrawingUtils.LOCK_TEXT) != 0;
    }
}
