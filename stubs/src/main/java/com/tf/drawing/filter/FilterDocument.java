// Stand-in for the drawing library: the document record tree built by the writer.
package com.tf.drawing.filter;

public interface FilterDocument extends StreamInfo {
}
