// Stand-in for the drawing library: the arc rule atom (0xF014): rule id and arc shape id.
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.RecordWriter;

import java.io.OutputStream;

public class ArcRuleRecord extends EscherRecord {
    public int ruleId;
    public int shapeId;

    public void writeData(OutputStream out) {
        RecordWriter.writeInt(out, ruleId);
        RecordWriter.writeInt(out, shapeId);
    }

    public void readData(byte[] buf, int off, int len) {
        ruleId = i32(buf, off);
        shapeId = i32(buf, off + 4);
    }
}
