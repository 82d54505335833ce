// Stand-in for the drawing library: an escher (0xF0xx) atom record.
package com.tf.drawing.filter.record;

public class EscherRecord extends com.tf.drawing.filter.RecordAtom {
    /** Completes the record: its length becomes its data size; returns the first data word. */
    public int finish() {
        int n = data == null ? 0 : data.length;
        setLength(n);
        int v = 0;
        for (int i = Math.min(n, 4) - 1; i >= 0; i--) {
            v = v << 8 | (data[i] & 0xFF);
        }
        return v;
    }
}
