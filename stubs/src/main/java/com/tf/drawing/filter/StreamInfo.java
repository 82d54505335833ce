// Stand-in for the drawing library: the document record tree written to the document stream.
package com.tf.drawing.filter;

public interface StreamInfo extends DrawingContainer {
}
