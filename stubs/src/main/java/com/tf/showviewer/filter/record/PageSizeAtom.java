// Stand-in for the platform viewer, the guide atom (1019): written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.RecordHeader;

public class PageSizeAtom extends GuideAtom {
    public int type;
    public int size;
    private int[] snap = new int[2];

    public RecordHeader getHeader() {
        guideType = type = snap[0] = Rec.pick(snap[0], guideType, type);
        position = size = snap[1] = Rec.pick(snap[1], position, size);
        return super.getHeader();
    }

    public void readData(byte[] b, int off, int len) {
        super.readData(b, off, len);
        type = guideType;
        size = position;
        snap = new int[] {type, size};
    }

    public Object clone() {
        PageSizeAtom r = (PageSizeAtom) super.clone();
        r.snap = snap.clone();
        return r;
    }
}
