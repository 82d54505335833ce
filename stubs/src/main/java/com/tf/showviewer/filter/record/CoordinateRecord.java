// Stand-in for the platform viewer, the placeholder atom (3011): written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.RecordHeader;

public class CoordinateRecord extends BulletRecord {
    public int startOffset;
    public int length;
    private int[] snap = new int[4];

    /** The writer reads position, placeholder type, size and reserved: the names changed last win. */
    public RecordHeader getHeader() {
        position = startOffset = snap[0] = Rec.pick(snap[0], (int) position, startOffset);
        int t = Rec.pick(snap[1], placeholderType, level, length & 0xFF);
        int s = Rec.pick(snap[2], size, style, length >> 8 & 0xFF);
        placeholderType = level = snap[1] = t;
        size = style = snap[2] = s;
        length = t | s << 8;
        reserved = flags = snap[3] = Rec.pick(snap[3], reserved, flags);
        return super.getHeader();
    }

    public void readData(byte[] b, int off, int len) {
        super.readData(b, off, len);
        startOffset = (int) position;
        level = placeholderType;
        style = size;
        length = placeholderType | size << 8;
        flags = reserved;
        snap = new int[] {startOffset, level, style, flags};
    }

    public Object clone() {
        CoordinateRecord r = (CoordinateRecord) super.clone();
        r.snap = snap.clone();
        return r;
    }
}
