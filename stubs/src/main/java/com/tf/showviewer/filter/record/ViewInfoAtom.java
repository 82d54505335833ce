// Stand-in for the platform viewer, the view info atom (1021): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class ViewInfoAtom extends com.tf.drawing.filter.RecordAtom {
    public RatioRecord currentScale = new RatioRecord();
    public RatioRecord previousScale = new RatioRecord();
    public PointRecord viewSize = new PointRecord();
    public PointRecord origin = new PointRecord();
    public int zoomToFit;
    public int draftMode;
    public int reserved;

    public void writeData(OutputStream out) {
        getHeader();
        for (RatioRecord r : new RatioRecord[] {currentScale, previousScale}) {
            Rec.i32(out, r.xNumerator);
            Rec.i32(out, r.xDenominator);
            Rec.i32(out, r.yNumerator);
            Rec.i32(out, r.yDenominator);
        }
        Rec.i32(out, viewSize.x);
        Rec.i32(out, viewSize.y);
        Rec.i32(out, origin.x);
        Rec.i32(out, origin.y);
        Rec.u8(out, zoomToFit);
        Rec.u8(out, draftMode);
        Rec.u16(out, reserved);
    }

    public void readData(byte[] b, int off, int len) {
        currentScale = new RatioRecord();
        currentScale.read(b, off);
        previousScale = new RatioRecord();
        previousScale.read(b, off + 16);
        viewSize = new PointRecord();
        viewSize.x = Rec.i32(b, off + 32);
        viewSize.y = Rec.i32(b, off + 36);
        origin = new PointRecord();
        origin.x = Rec.i32(b, off + 40);
        origin.y = Rec.i32(b, off + 44);
        zoomToFit = Rec.u8(b, off + 48);
        draftMode = Rec.u8(b, off + 49);
        reserved = Rec.u16(b, off + 50);
    }
}
