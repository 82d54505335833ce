// Stand-in for the drawing library: shape type helpers.
package com.tf.drawing.util;

public class ShapeTypeUtil extends ShapeTypes {
}
