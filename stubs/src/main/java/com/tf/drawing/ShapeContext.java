// Stand-in for the drawing library: the context (parent) a shape's records are written into.
package com.tf.drawing;

public interface ShapeContext {
}
