// Stand-in for the drawing library: shared strokes.
package com.tf.drawing;

import java.awt.BasicStroke;
import java.awt.Stroke;

public class StrokeStyles {
    /** The one-pixel dashed line of drag guides. */
    public static final Stroke GUIDE_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {3, 3}, 0);
}
