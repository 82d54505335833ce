// Stand-in for the drawing library: the connector rule atom (0xF012): rule, start, end and connector shape ids, sites.
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.RecordWriter;

import java.io.OutputStream;

public class ConnectorRuleRecord extends EscherRecord {
    public int ruleId;
    public int startShapeId;
    public int endShapeId;
    public int connectorId;
    public int startSite;
    public int endSite;

    public void writeData(OutputStream out) {
        for (int v : new int[] {ruleId, startShapeId, endShapeId, connectorId, startSite, endSite}) {
            RecordWriter.writeInt(out, v);
        }
    }

    public void readData(byte[] buf, int off, int len) {
        ruleId = i32(buf, off);
        startShapeId = i32(buf, off + 4);
        endShapeId = i32(buf, off + 8);
        connectorId = i32(buf, off + 12);
        startSite = i32(buf, off + 16);
        endSite = i32(buf, off + 20);
    }
}
