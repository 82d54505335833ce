// Stand-in for the drawing library: an escher atom with binary data.
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.RecordWriter;

import java.io.OutputStream;

public class BinaryDataAtom extends EscherRecord {
    public byte[] data;

    public void writeData(OutputStream out) {
        for (int i = 0; i < getLength(); i++) {
            RecordWriter.writeByte(out, data != null && i < data.length ? data[i] : 0);
        }
    }

    public void readData(byte[] buf, int off, int len) {
        data = java.util.Arrays.copyOfRange(buf, off, off + len);
    }

    public Object clone() {
        BinaryDataAtom r = (BinaryDataAtom) super.clone();
        r.data = data == null ? null : data.clone();
        return r;
    }
}
