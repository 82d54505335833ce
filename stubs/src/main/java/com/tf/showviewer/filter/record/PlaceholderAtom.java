// Stand-in for the platform viewer, the placeholder atom (3011): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class PlaceholderAtom extends com.tf.drawing.filter.RecordAtom {
    public long position;
    public int placeholderType;
    public int size;
    public int reserved;

    public void writeData(OutputStream out) {
        getHeader();
        Rec.i32(out, position);
        Rec.u8(out, placeholderType);
        Rec.u8(out, size);
        Rec.u16(out, reserved);
    }

    public void readData(byte[] b, int off, int len) {
        position = Rec.i32(b, off);
        placeholderType = Rec.u8(b, off + 4);
        size = Rec.u8(b, off + 5);
        reserved = Rec.u16(b, off + 6);
    }
}
