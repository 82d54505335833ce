// Stand-in for the platform viewer, the media atom (4045): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class ExMediaAtom extends com.tf.drawing.filter.RecordAtom {
    public int objectId;
    public int loop;
    public int rewind;
    public int narration;
    public int reserved;

    public void writeData(OutputStream out) {
        Rec.i32(out, objectId);
        Rec.u8(out, loop);
        Rec.u8(out, rewind);
        Rec.u8(out, narration);
        Rec.u8(out, reserved);
    }

    public void readData(byte[] b, int off, int len) {
        objectId = Rec.i32(b, off);
        loop = Rec.u8(b, off + 4);
        rewind = Rec.u8(b, off + 5);
        narration = Rec.u8(b, off + 6);
        reserved = Rec.u8(b, off + 7);
    }
}
