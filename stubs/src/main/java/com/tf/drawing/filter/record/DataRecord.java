// Stand-in for the drawing library: an atom with its data bytes.
package com.tf.drawing.filter.record;

public class DataRecord extends com.tf.drawing.filter.RecordAtom {
    /** The body, one byte value per entry. */
    public int[] getData() {
        return data;
    }
}
