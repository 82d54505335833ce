// Stand-in for the drawing library: record field writing and record parsing from bytes.
package com.tf.drawing.filter;

import java.util.function.IntFunction;

public class RecordStreamUtil extends RecordWriter {
    /**
     * Parses the record at off: its header, then its body or, for a container, its children.
     * The factory gives the record object for a type (null, or a null result: createRecord).
     */
    public static DrawingRecord read(byte[] buf, int off, IntFunction<? extends DrawingRecord> factory) {
        RecordHeader h = RecordHeader.read(buf, off);
        DrawingRecord r = factory != null ? factory.apply(h.getType()) : null;
        if (r == null) {
            r = createRecord(h.getType());
        }
        if (h.isContainer() && !(r instanceof ContainerRecord)) {
            r = new RecordGroup();
        }
        r.header = h;
        int len = (int) Math.min(h.getLength(), buf.length - off - 8);
        if (r instanceof ContainerRecord) {
            ((ContainerRecord) r).readChildren(buf, off + 8, len, factory);
        } else {
            r.readData(buf, off + 8, len);
        }
        return r;
    }
}
