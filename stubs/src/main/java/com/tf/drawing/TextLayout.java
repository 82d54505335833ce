// Stand-in for the drawing library: the text layout of a shape view.
package com.tf.drawing;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface TextLayout {
    /** The bounds of the laid out text on the view's component. */
    Rectangle getBounds();

    void paint(Graphics g);
}
