// Stand-in for the drawing library: drawing constants.
package com.tf.drawing;

public interface DrawingConstants {
}
