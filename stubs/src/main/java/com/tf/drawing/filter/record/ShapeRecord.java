// Stand-in for the drawing library: an escher atom with two 32-bit fields (drawing 0xF008, shape 0xF00A).
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.RecordWriter;

import java.io.OutputStream;

public class ShapeRecord extends EscherRecord {
    /** Drawing atom: number of shapes and the last shape id in use. */
    public long shapeCount;
    public long lastShapeId;

    public void writeData(OutputStream out) {
        RecordWriter.writeInt(out, shapeCount);
        RecordWriter.writeInt(out, lastShapeId);
    }

    public void readData(byte[] buf, int off, int len) {
        shapeCount = i32(buf, off) & 0xFFFFFFFFL;
        lastShapeId = i32(buf, off + 4) & 0xFFFFFFFFL;
    }
}
