// Stand-in for the platform viewer, the blip entity atom (2041): two flag bytes and one child record inline: written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.RecordStreamUtil;
import com.tf.drawing.filter.record.DataRecord;

import java.io.OutputStream;
import java.util.function.IntFunction;

/** Written as an atom: two flag bytes, then its one child record inline. */
public class FlagsRecord extends com.tf.drawing.filter.RecordGroup {
    public int firstFlag;
    public int secondFlag;
    protected DataRecord child;

    public FlagsRecord() {
        getHeader().setOptions(0);
    }

    public DataRecord getChildRecord() {
        return child;
    }

    public long updateLength() {
        return getLength();
    }

    public void writeData(OutputStream out) {
        getHeader();
        Rec.u8(out, firstFlag);
        Rec.u8(out, secondFlag);
        if (child != null) {
            child.write(out);
        }
    }

    public void readChildren(byte[] b, int off, int len, IntFunction<? extends DrawingRecord> factory) {
        firstFlag = Rec.u8(b, off);
        secondFlag = Rec.u8(b, off + 1);
        child = null;
        if (len >= 10) {
            child = new DataRecord();
            DrawingRecord r = RecordStreamUtil.read(b, off + 2, t -> new DataRecord());
            child.getHeader().setOptions(r.getHeader().getOptions());
            child.getHeader().setType(r.getType());
            child.setLength(r.getLength());
            child.data = ((DataRecord) r).data;
        }
    }

    public Object clone() {
        FlagsRecord r = (FlagsRecord) super.clone();
        if (child != null) {
            r.child = (DataRecord) child.clone();
        }
        return r;
    }
}
