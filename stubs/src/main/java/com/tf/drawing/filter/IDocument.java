// Stand-in for the drawing library: the document record tree.
package com.tf.drawing.filter;

public interface IDocument extends FilterDocument {
}
