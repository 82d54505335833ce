// Stand-in for the drawing library: the text body of a shape.
package com.tf.drawing;

public interface TextBody extends ShapeModel {
}
