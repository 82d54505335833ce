// Stand-in for the drawing library: a container record with its children.
package com.tf.drawing.filter;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

public class ContainerRecord extends DrawingRecord implements DrawingContainer {
    protected List<DrawingRecord> children = new ArrayList<>();

    public ContainerRecord() {
        header.setOptions(0xF);
    }

    public void addChild(DrawingRecord child) {
        children.add(child);
    }

    public void addRecord(DrawingRecord child) {
        children.add(child);
    }

    public void add(DrawingRecord child) {
        children.add(child);
    }

    public DrawingRecord[] getChildren() {
        return children.toArray(new DrawingRecord[0]);
    }

    public DrawingRecord[] getRecords() {
        return getChildren();
    }

    public int getChildCount() {
        return children.size();
    }

    public int getRecordCount() {
        return children.size();
    }

    public int size() {
        return children.size();
    }

    /** The first direct child of the given type, or null. */
    public DrawingRecord findChild(int type) {
        for (DrawingRecord r : children) {
            if (r.getType() == type) {
                return r;
            }
        }
        return null;
    }

    public DrawingRecord findRecord(int type) {
        return findChild(type);
    }

    public DrawingRecord getChildByType(int type) {
        return findChild(type);
    }

    /** Sets this container's length, and that of every container below, from the children. */
    public long updateLength() {
        long len = 0;
        for (DrawingRecord r : children) {
            len += 8 + (r instanceof ContainerRecord ? ((ContainerRecord) r).updateLength() : r.getLength());
        }
        setLength(len);
        return len;
    }

    public void writeData(OutputStream out) {
        for (DrawingRecord r : children) {
            r.write(out);
        }
    }

    /** Reads the children with the default record factory. */
    public void readData(byte[] buf, int off, int len) {
        readChildren(buf, off, len, null);
    }

    /** Reads the records in len bytes at off as this container's children. */
    public void readChildren(byte[] buf, int off, int len, IntFunction<? extends DrawingRecord> factory) {
        children.clear();
        int p = off;
        while (p + 8 <= off + len) {
            DrawingRecord r = RecordStreamUtil.read(buf, p, factory);
            children.add(r);
            p += 8 + (int) r.getLength();
        }
    }

    public Object clone() {
        ContainerRecord r = (ContainerRecord) super.clone();
        r.children = new ArrayList<>();
        for (DrawingRecord c : children) {
            r.children.add((DrawingRecord) c.clone());
        }
        return r;
    }
}
