// Stand-in for the drawing library: the blip store entry (0xF007): picture types, id, size, uses and its offset in the Pictures stream.
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.RecordWriter;

import java.io.OutputStream;

public class BlipStoreEntryRecord extends EscherRecord {
    public int winType;
    public int macType;
    public byte[] uid = new byte[16];
    public int tag = 0xFF;
    public int size;
    public int refCount;
    /** Offset of the blip record in the Pictures stream. */
    public int offset;

    public void writeData(OutputStream out) {
        RecordWriter.writeByte(out, winType);
        RecordWriter.writeByte(out, macType);
        RecordWriter.write(out, uid);
        RecordWriter.writeShort(out, tag);
        RecordWriter.writeInt(out, size);
        RecordWriter.writeInt(out, refCount);
        RecordWriter.writeInt(out, offset);
        RecordWriter.writeInt(out, 0);
    }

    public void readData(byte[] buf, int off, int len) {
        winType = buf[off] & 0xFF;
        macType = buf[off + 1] & 0xFF;
        uid = java.util.Arrays.copyOfRange(buf, off + 2, off + 18);
        tag = u16(buf, off + 18);
        size = i32(buf, off + 20);
        refCount = i32(buf, off + 24);
        offset = i32(buf, off + 28);
    }

    public Object clone() {
        BlipStoreEntryRecord r = (BlipStoreEntryRecord) super.clone();
        r.uid = uid.clone();
        return r;
    }
}
