// Stand-in for the drawing library: a chosen colour.
package com.tf.drawing;

public interface ColorInfo {
    /** The colour as PPT stores it: 0x00BBGGRR, or 0x08000000 | scheme index. */
    long getColor();
}
