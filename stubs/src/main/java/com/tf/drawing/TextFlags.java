// Stand-in for the drawing library: a shape's text flags.
package com.tf.drawing;

public class TextFlags extends ShapeFormat {
    public TextFlags() {
    }
}
