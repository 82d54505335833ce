// Stand-in for the drawing library: the anchor of a shape on its page.
package com.tf.drawing;

public interface ShapeAnchor extends Anchor {
}
