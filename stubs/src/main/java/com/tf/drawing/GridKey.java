// Stand-in for the drawing library: a key of a table grid property.
package com.tf.drawing;

public interface GridKey {
}
