// Stand-in for the platform viewer, the notes atom (1009): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class NotesAtom extends com.tf.drawing.filter.RecordAtom {
    public int slideId;
    public int flags;
    public int reserved;

    public void writeData(OutputStream out) {
        Rec.i32(out, slideId);
        Rec.u16(out, flags);
        Rec.u16(out, reserved);
    }

    public void readData(byte[] b, int off, int len) {
        slideId = Rec.i32(b, off);
        flags = Rec.u16(b, off + 4);
        reserved = Rec.u16(b, off + 6);
    }
}
