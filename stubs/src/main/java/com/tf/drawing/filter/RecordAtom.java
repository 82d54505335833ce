// Stand-in for the drawing library: an atom record with its data bytes.
package com.tf.drawing.filter;

import java.io.OutputStream;

public class RecordAtom extends DrawingRecord {
    /** The body, one byte value per entry. */
    public int[] data;

    /** Sets the length; an atom without data gets a zeroed body of that length. */
    public void setLength(long length) {
        super.setLength(length);
        if (data == null) {
            data = new int[(int) length];
        }
    }

    public void setLength(int length) {
        setLength((long) length);
    }

    /** Writes exactly getLength() bytes: the data, padded with zeros. */
    public void writeData(OutputStream out) {
        int n = (int) getLength();
        for (int i = 0; i < n; i++) {
            RecordWriter.writeByte(out, data != null && i < data.length ? data[i] : 0);
        }
    }

    public void readData(byte[] buf, int off, int len) {
        data = new int[len];
        for (int i = 0; i < len; i++) {
            data[i] = buf[off + i] & 0xFF;
        }
    }

    public Object clone() {
        RecordAtom r = (RecordAtom) super.clone();
        if (data != null) {
            r.data = data.clone();
        }
        return r;
    }
}
