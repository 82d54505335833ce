// Stand-in for the drawing library: a table border format.
package com.tf.drawing;

public interface BorderFormat {
    int getStyle();

    double getWidth();
}
