// Stand-in for the drawing library: a geometry that can be copied.
package com.tf.drawing;

public interface CloneableGeometry extends ShapeGeometry {
}
