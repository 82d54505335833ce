// Stand-in for the drawing library: an anchor atom: left, top, right, bottom.
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.RecordWriter;

import java.io.OutputStream;

public class AnchorRecord extends EscherRecord {
    public int left;
    public int top;
    public int right;
    public int bottom;
    /** A body in neither the 8- nor the 16-byte layout, kept as read. */
    public boolean hasRawData;
    public byte[] rawData;

    /** 16 bytes: left, top, right, bottom as ints; 8 bytes: top, left, right, bottom as shorts. */
    public void writeData(OutputStream out) {
        if (hasRawData) {
            RecordWriter.write(out, rawData);
        } else if (getLength() == 16) {
            RecordWriter.writeInt(out, left);
            RecordWriter.writeInt(out, top);
            RecordWriter.writeInt(out, right);
            RecordWriter.writeInt(out, bottom);
        } else {
            RecordWriter.writeShort(out, top);
            RecordWriter.writeShort(out, left);
            RecordWriter.writeShort(out, right);
            RecordWriter.writeShort(out, bottom);
        }
    }

    public void readData(byte[] buf, int off, int len) {
        hasRawData = len != 8 && len != 16;
        if (hasRawData) {
            rawData = java.util.Arrays.copyOfRange(buf, off, off + len);
        } else if (len == 16) {
            left = i32(buf, off);
            top = i32(buf, off + 4);
            right = i32(buf, off + 8);
            bottom = i32(buf, off + 12);
        } else {
            top = (short) u16(buf, off);
            left = (short) u16(buf, off + 2);
            right = (short) u16(buf, off + 4);
            bottom = (short) u16(buf, off + 6);
        }
    }

    public Object clone() {
        AnchorRecord r = (AnchorRecord) super.clone();
        r.rawData = rawData == null ? null : rawData.clone();
        return r;
    }
}
