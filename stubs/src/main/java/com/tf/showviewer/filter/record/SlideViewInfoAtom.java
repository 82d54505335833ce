// Stand-in for the platform viewer, the slide view info atom (1022): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class SlideViewInfoAtom extends com.tf.drawing.filter.RecordAtom {
    public int showGuides;
    public int snapToGrid;
    public int snapToShape;

    public void writeData(OutputStream out) {
        getHeader();
        Rec.u8(out, showGuides);
        Rec.u8(out, snapToGrid);
        Rec.u8(out, snapToShape);
    }

    public void readData(byte[] b, int off, int len) {
        showGuides = Rec.u8(b, off);
        snapToGrid = Rec.u8(b, off + 1);
        snapToShape = Rec.u8(b, off + 2);
    }
}
