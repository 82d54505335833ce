// Stand-in for the drawing library: the text editor of a shape view.
package com.tf.drawing;

public interface TextEditor {
}
