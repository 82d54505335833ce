// Stand-in for the drawing library: a record in PPT's binary layout: header (version, instance, type, length).
package com.tf.drawing.filter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public abstract class BaseRecord implements FilterRecord, Cloneable {
    protected RecordHeader header = new RecordHeader();

    public RecordHeader getHeader() {
        return header;
    }

    public int getType() {
        return header.getType();
    }

    public int getRecordType() {
        return header.getType();
    }

    public long getLength() {
        return header.getLength();
    }

    public void setLength(int length) {
        header.setLength(length);
    }

    public void setLength(long length) {
        header.setLength(length);
    }

    /** Writes the header, then the body. */
    public void write(OutputStream out) {
        header.write(out);
        writeData(out);
    }

    /** Writes the body: getLength() bytes. */
    public abstract void writeData(OutputStream out);

    /** Reads the body of len bytes at off (the header is already set). */
    public abstract void readData(byte[] buf, int off, int len);

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out);
        return out.toByteArray();
    }

    public Object clone() {
        try {
            BaseRecord r = (BaseRecord) super.clone();
            r.header = header.clone();
            return r;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Unsigned little-endian short at off. */
    protected static int u16(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8;
    }

    /** Little-endian int at off. */
    protected static int i32(byte[] b, int off) {
        return u16(b, off) | u16(b, off + 2) << 16;
    }
}
