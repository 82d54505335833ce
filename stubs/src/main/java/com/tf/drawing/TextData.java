// Stand-in for the drawing library: a shape's text data with its format.
package com.tf.drawing;

import java.awt.Rectangle;

public interface TextData extends TextBody {
    /** The area the text is laid out in (null when the shape's own bounds are meant). */
    Rectangle getFormat();
}
