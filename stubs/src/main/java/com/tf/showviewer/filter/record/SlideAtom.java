// Stand-in for the platform viewer, the slide atom (1007): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class SlideAtom extends com.tf.drawing.filter.RecordAtom {
    public int layout;
    public short[] placeholderIds = new short[8];
    public int masterId;
    public int notesId;
    public int flags;

    /** PPT's layout: geometry, eight placeholder type bytes, master id, notes id, flags. */
    public void writeData(OutputStream out) {
        getHeader();
        Rec.i32(out, layout);
        for (int i = 0; i < 8; i++) {
            Rec.u8(out, placeholderIds[i]);
        }
        Rec.i32(out, masterId);
        Rec.i32(out, notesId);
        Rec.i32(out, flags);
    }

    /** Reads PPT's 24-byte layout. */
    public void readData(byte[] b, int off, int len) {
        layout = Rec.i32(b, off);
        for (int i = 0; i < 8; i++) {
            placeholderIds[i] = (short) Rec.u8(b, off + 4 + i);
        }
        int p = off + 12;
        masterId = Rec.i32(b, p);
        notesId = Rec.i32(b, p + 4);
        flags = Rec.u16(b, p + 8);
    }

    public Object clone() {
        SlideAtom r = (SlideAtom) super.clone();
        r.placeholderIds = placeholderIds.clone();
        return r;
    }
}
