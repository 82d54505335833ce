// Stand-in for the drawing library: a table border line.
package com.tf.drawing;

public interface BorderLine extends BorderStyle {
    /** The name of the flag that the line is shown (a Boolean). */
    String LINE_ON = ShapeFormat.VISIBLE;

    Object getProperty(Object name);

    ShapeColor getLineColor();
}
