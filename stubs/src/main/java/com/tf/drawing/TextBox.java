// Stand-in for the drawing library: a shape's text box with its own properties.
package com.tf.drawing;

public interface TextBox extends TextHolder, TextData {
    /** Whether the text is locked against editing; PPT's default is unlocked. */
    PropertyKey FLAG_KEY = new PropertyKey("TextBox", "LockText", Boolean.FALSE);

    Object getHyperlink();

    boolean hasProperty(PropertyKey key);
}
