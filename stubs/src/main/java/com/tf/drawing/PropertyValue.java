// Stand-in for the drawing library: a value stored under a shape property key.
package com.tf.drawing;

public interface PropertyValue {
    Object clone();
}
