// Stand-in for the drawing library: the anchor of a child inside its group.
package com.tf.drawing;

public interface ChildAnchor extends Anchor {
}
