// Stand-in for the platform viewer, a slide persist atom (1011) of a slide list, with its persist reference as sequence: written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.RecordHeader;

public class SlideIdRecord extends ShapeAnchorRecord {
    public int sequence;
    private int[] snap = new int[4];

    /** The fields carry other names here and in the writer: the one changed last is taken. */
    public RecordHeader getHeader() {
        persistId = index = sequence = snap[0] = Rec.pick(snap[0], persistId, index, sequence);
        flags = reserved1 = snap[1] = Rec.pick(snap[1], flags, reserved1);
        textCount = count = snap[2] = Rec.pick(snap[2], textCount, count);
        reserved = reserved2 = snap[3] = Rec.pick(snap[3], reserved, reserved2);
        return super.getHeader();
    }

    public void readData(byte[] b, int off, int len) {
        super.readData(b, off, len);
        sequence = persistId;
        snap = new int[] {persistId, flags, textCount, reserved};
    }

    public Object clone() {
        SlideIdRecord r = (SlideIdRecord) super.clone();
        r.snap = snap.clone();
        return r;
    }
}
