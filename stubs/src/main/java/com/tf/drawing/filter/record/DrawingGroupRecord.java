// Stand-in for the drawing library: the drawing group atom (0xF006): shape id counters and id clusters.
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.RecordWriter;

import java.io.OutputStream;

public class DrawingGroupRecord extends EscherRecord {
    public int maxShapeId;
    /** Number of id clusters plus one. */
    public int clusterCount;
    public int savedShapes;
    public int savedDrawings;
    /** Per cluster: drawing id, ids in use. */
    public int[] clusters = new int[0];

    public void writeData(OutputStream out) {
        RecordWriter.writeInt(out, maxShapeId);
        RecordWriter.writeInt(out, clusterCount);
        RecordWriter.writeInt(out, savedShapes);
        RecordWriter.writeInt(out, savedDrawings);
        for (int v : clusters) {
            RecordWriter.writeInt(out, v);
        }
    }

    public void readData(byte[] buf, int off, int len) {
        maxShapeId = i32(buf, off);
        clusterCount = i32(buf, off + 4);
        savedShapes = i32(buf, off + 8);
        savedDrawings = i32(buf, off + 12);
        clusters = new int[Math.max(0, (len - 16) / 4)];
        for (int i = 0; i < clusters.length; i++) {
            clusters[i] = i32(buf, off + 16 + 4 * i);
        }
    }

    public Object clone() {
        DrawingGroupRecord r = (DrawingGroupRecord) super.clone();
        r.clusters = clusters.clone();
        return r;
    }
}
