// Stand-in for the drawing library: record field writing.
package com.tf.drawing.filter;

public class RecordUtil extends RecordWriter {
}
