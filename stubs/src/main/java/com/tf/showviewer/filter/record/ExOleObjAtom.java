// Stand-in for the platform viewer, the OLE object atom (4035): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class ExOleObjAtom extends com.tf.drawing.filter.RecordAtom {
    public int drawAspect;
    public int objectType;
    public int objectId;
    public int subType;
    public int persistId;
    public int reservedLow;
    public int reservedHigh;

    public void writeData(OutputStream out) {
        Rec.i32(out, drawAspect);
        Rec.i32(out, objectType);
        Rec.i32(out, objectId);
        Rec.i32(out, subType);
        Rec.i32(out, persistId);
        Rec.u16(out, reservedLow);
        Rec.u16(out, reservedHigh);
    }

    public void readData(byte[] b, int off, int len) {
        drawAspect = Rec.i32(b, off);
        objectType = Rec.i32(b, off + 4);
        objectId = Rec.i32(b, off + 8);
        subType = Rec.i32(b, off + 12);
        persistId = Rec.i32(b, off + 16);
        reservedLow = Rec.u16(b, off + 20);
        reservedHigh = Rec.u16(b, off + 22);
    }
}
