// Stand-in for the drawing library: the bridge between a slide editor and its drawing.
package com.tf.drawing;

public interface SlideBridge {
}
