// Stand-in for the drawing library: the text handler of a shape view.
package com.tf.drawing;

public interface TextHandler {
}
