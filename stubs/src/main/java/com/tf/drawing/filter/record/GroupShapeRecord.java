// Stand-in for the drawing library: the group shape atom (0xF009): the group's coordinate bounds.
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.RecordWriter;

import java.io.OutputStream;

public class GroupShapeRecord extends BinaryDataAtom {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public void writeData(OutputStream out) {
        RecordWriter.writeInt(out, left);
        RecordWriter.writeInt(out, top);
        RecordWriter.writeInt(out, right);
        RecordWriter.writeInt(out, bottom);
    }

    public void readData(byte[] buf, int off, int len) {
        left = i32(buf, off);
        top = i32(buf, off + 4);
        right = i32(buf, off + 8);
        bottom = i32(buf, off + 12);
    }
}
