// Stand-in for the drawing library: an atom record with raw data.
package com.tf.drawing.filter;

public class FilterRecordBase extends RecordAtom {
    /** The body size in bytes. */
    public void setDataSize(int size) {
        setLength(size);
    }
}
