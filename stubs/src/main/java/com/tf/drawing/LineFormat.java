// Stand-in for the drawing library: a line format.
package com.tf.drawing;

public class LineFormat extends LineStyle {
    public LineFormat() {
    }

    public LineFormat(int style) {
        setStyle(style);
    }
}
