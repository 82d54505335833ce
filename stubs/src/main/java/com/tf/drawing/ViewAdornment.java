// Stand-in for the drawing library: an adornment painted over a shape view.
package com.tf.drawing;

public interface ViewAdornment {
}
