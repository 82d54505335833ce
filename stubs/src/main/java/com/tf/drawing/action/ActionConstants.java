// Stand-in for the drawing library: drawing action constants.
package com.tf.drawing.action;

public interface ActionConstants {
}
