// Stand-in for the drawing library: a shape's text holder (text frame).
package com.tf.drawing;

public interface TextHolder extends TextBody {
}
