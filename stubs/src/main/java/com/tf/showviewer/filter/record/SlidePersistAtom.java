// Stand-in for the platform viewer, the slide persist atom (1011): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class SlidePersistAtom extends com.tf.drawing.filter.RecordAtom {
    public int persistId;
    public int flags;
    public int textCount;
    public int slideId;
    public int reserved;

    public void writeData(OutputStream out) {
        getHeader();
        Rec.i32(out, persistId);
        Rec.i32(out, flags);
        Rec.i32(out, textCount);
        Rec.i32(out, slideId);
        Rec.i32(out, reserved);
    }

    public void readData(byte[] b, int off, int len) {
        persistId = Rec.i32(b, off);
        flags = Rec.i32(b, off + 4);
        textCount = Rec.i32(b, off + 8);
        slideId = Rec.i32(b, off + 12);
        reserved = Rec.i32(b, off + 16);
    }
}
