// Stand-in for the drawing library: initializes new shapes from a style.
package com.tf.drawing.util;

import com.tf.drawing.DrawingModel;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.ShadowFormat;
import com.tf.drawing.Shape2;

public class ShapeInitializer {
    /** Gives the shape copies of the style shape's fill, line and shadow (the page's template); without one, the defaults. */
    public static void initialize(Shape2 shape, Shape2 s) {
        if (s == null) {
            DrawingModel.applyDefaultStyle(shape);
            return;
        }
        if (s.getFill() != null) {
            shape.setFill((FillFormat) s.getFill().copy());
        }
        if (s.getLine() != null) {
            shape.setLineFormat((LineFormat) s.getLine().copy());
        }
        if (s.getShadowFormat() != null) {
            shape.setShadowFormat((ShadowFormat) s.getShadowFormat().copy());
        }
    }
}
