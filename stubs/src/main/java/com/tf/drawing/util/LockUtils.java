// Stand-in for the drawing library: shape lock helpers.
package com.tf.drawing.util;

public class LockUtils {
    public static boolean isAspectLocked(int locks) {
        return (locks & ShapeUtils.LOCK_ASPECT) != 0;
    }
}
