// Stand-in for the drawing library: drawing helpers.
package com.tf.drawing.util;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.Shape2;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class DrawingUtil extends DrawingUtils {
    /** Pushes what was painted directly on the screen (a highlight of the area) out at once. */
    public static void flush(Rectangle area) {
        if (area != null && !area.isEmpty()) {
            Toolkit.getDefaultToolkit().sync();
        }
    }

    /** The top-level shape holding the shape; its owner is the page. */
    public static Shape2 getContainer(DrawingObject shape) {
        return ((Shape2) shape).getTopShape();
    }
}
