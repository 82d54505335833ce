// Stand-in for the drawing library: a table border style.
package com.tf.drawing;

public interface BorderStyle extends BorderFormat {
}
