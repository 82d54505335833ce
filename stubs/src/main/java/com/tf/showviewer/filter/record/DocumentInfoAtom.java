// Stand-in for the platform viewer, the slide view info atom (1022): written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.RecordHeader;

public class DocumentInfoAtom extends SlideViewInfoAtom {
    public int majorVersion;
    public int minorVersion;
    public int reserved;
    private int[] snap = new int[3];

    public RecordHeader getHeader() {
        showGuides = majorVersion = snap[0] = Rec.pick(snap[0], showGuides, majorVersion);
        snapToGrid = minorVersion = snap[1] = Rec.pick(snap[1], snapToGrid, minorVersion);
        snapToShape = reserved = snap[2] = Rec.pick(snap[2], snapToShape, reserved);
        return super.getHeader();
    }

    public void readData(byte[] b, int off, int len) {
        super.readData(b, off, len);
        majorVersion = showGuides;
        minorVersion = snapToGrid;
        reserved = snapToShape;
        snap = new int[] {showGuides, snapToGrid, snapToShape};
    }

    public Object clone() {
        DocumentInfoAtom r = (DocumentInfoAtom) super.clone();
        r.snap = snap.clone();
        return r;
    }
}
