// Stand-in for the drawing library: the shape atom (0xF00A): shape id and flags; the shape type is the instance.
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.RecordWriter;

import java.io.OutputStream;

public class ShapeAtom extends ShapeRecord {
    public long shapeId;
    /** 0x1 group, 0x2 child, 0x4 patriarch, 0x10 OLE, 0x20 has master, 0x40/0x80 flips, 0x200 anchor, 0x800 has type. */
    public long flags;

    public boolean hasGroupFlag() {
        return (flags & 1) != 0;
    }

    public void writeData(OutputStream out) {
        RecordWriter.writeInt(out, shapeId);
        RecordWriter.writeInt(out, flags);
    }

    public void readData(byte[] buf, int off, int len) {
        shapeId = i32(buf, off) & 0xFFFFFFFFL;
        flags = i32(buf, off + 4) & 0xFFFFFFFFL;
    }
}
