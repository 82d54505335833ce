// Stand-in for the drawing library: shape kind helpers.
package com.tf.drawing.util;

public class ShapeKindUtil extends ShapeTypes {
}
