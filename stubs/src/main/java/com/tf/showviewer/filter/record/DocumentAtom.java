// Stand-in for the platform viewer, the document atom (1001): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class DocumentAtom extends com.tf.drawing.filter.RecordAtom {
    public SizeAtom slideSize = new SizeAtom();
    public SizeAtom notesSize = new SizeAtom();
    public PointRecord serverZoom = new PointRecord();
    public int notesMasterId;
    public int handoutMasterId;
    public int firstSlideNumber;
    public short slideSizeType;
    public boolean saveWithFonts;
    public boolean omitTitlePlace;
    public boolean rightToLeft;
    public boolean showComments;
    /** The notes master's persist reference, as read. */
    public long persistRef;

    public void writeData(OutputStream out) {
        getHeader();
        Rec.i32(out, slideSize.x);
        Rec.i32(out, slideSize.y);
        Rec.i32(out, notesSize.x);
        Rec.i32(out, notesSize.y);
        Rec.i32(out, serverZoom.x);
        Rec.i32(out, serverZoom.y);
        Rec.i32(out, notesMasterId);
        Rec.i32(out, handoutMasterId);
        Rec.u16(out, firstSlideNumber);
        Rec.u16(out, slideSizeType);
        Rec.u8(out, saveWithFonts ? 1 : 0);
        Rec.u8(out, omitTitlePlace ? 1 : 0);
        Rec.u8(out, rightToLeft ? 1 : 0);
        Rec.u8(out, showComments ? 1 : 0);
    }

    public void readData(byte[] b, int off, int len) {
        slideSize.x = slideSize.width = Rec.i32(b, off);
        slideSize.y = slideSize.height = Rec.i32(b, off + 4);
        notesSize.x = notesSize.width = Rec.i32(b, off + 8);
        notesSize.y = notesSize.height = Rec.i32(b, off + 12);
        serverZoom.x = Rec.i32(b, off + 16);
        serverZoom.y = Rec.i32(b, off + 20);
        notesMasterId = Rec.i32(b, off + 24);
        persistRef = notesMasterId & 0xFFFFFFFFL;
        handoutMasterId = Rec.i32(b, off + 28);
        firstSlideNumber = Rec.u16(b, off + 32);
        slideSizeType = (short) Rec.u16(b, off + 34);
        saveWithFonts = Rec.u8(b, off + 36) != 0;
        omitTitlePlace = Rec.u8(b, off + 37) != 0;
        rightToLeft = Rec.u8(b, off + 38) != 0;
        showComments = Rec.u8(b, off + 39) != 0;
    }

    public Object clone() {
        DocumentAtom r = (DocumentAtom) super.clone();
        r.slideSize = copy(slideSize);
        r.notesSize = copy(notesSize);
        r.serverZoom = new PointRecord();
        r.serverZoom.x = serverZoom.x;
        r.serverZoom.y = serverZoom.y;
        return r;
    }

    static SizeAtom copy(SizeAtom s) {
        SizeAtom c = new SizeAtom();
        c.x = s.x;
        c.y = s.y;
        c.width = s.width;
        c.height = s.height;
        return c;
    }
}
