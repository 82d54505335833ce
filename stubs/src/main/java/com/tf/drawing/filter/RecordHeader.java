// Stand-in for the drawing library: a record header in PPT's binary layout (ver/instance word, type, length).
package com.tf.drawing.filter;

import java.io.OutputStream;

public class RecordHeader implements Cloneable {
    private int options;
    private int type;
    private long length;

    /** The whole 16-bit ver/instance word: version in the low 4 bits, instance above. */
    public int getOptions() {
        return options;
    }

    public void setOptions(int options) {
        this.options = options & 0xFFFF;
    }

    public int getInstance() {
        return options;
    }

    public void setInstance(int value) {
        setOptions(value);
    }

    public void setValue(int value) {
        setOptions(value);
    }

    public boolean isContainer() {
        return (options & 0xF) == 0xF;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type & 0xFFFF;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void write(OutputStream out) {
        RecordWriter.writeShort(out, options);
        RecordWriter.writeShort(out, type);
        RecordWriter.writeInt(out, length);
    }

    /** Reads the 8-byte header at off. */
    public static RecordHeader read(byte[] buf, int off) {
        RecordHeader h = new RecordHeader();
        h.options = BaseRecord.u16(buf, off);
        h.type = BaseRecord.u16(buf, off + 2);
        h.length = BaseRecord.i32(buf, off + 4) & 0xFFFFFFFFL;
        return h;
    }

    public RecordHeader clone() {
        try {
            return (RecordHeader) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
