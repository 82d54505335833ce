// Stand-in for the drawing library: marks the root of a document record tree.
package com.tf.drawing.filter;

public class RecordRoot {
}
