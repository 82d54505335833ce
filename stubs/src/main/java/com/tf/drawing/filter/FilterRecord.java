// Stand-in for the drawing library: a record the drawing writers produce.
package com.tf.drawing.filter;

import java.io.OutputStream;

public interface FilterRecord {
    /** The body length in bytes (without the 8-byte header). */
    long getLength();

    /** Writes the header and the body. */
    void write(OutputStream out);
}
