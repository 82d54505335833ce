// Stand-in for the drawing library: the graphic of a shape with text, as added to a page view.
package com.tf.drawing;

public interface ShapeGraphic extends ShapeView {
}
