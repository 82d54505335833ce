// Stand-in for the platform viewer, the slide show doc info atom (1025): written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.showviewer.filter.RecordFactory;

import java.awt.Color;
import java.io.OutputStream;

public class SlideShowDocInfoAtom extends com.tf.drawing.filter.RecordAtom {
    public Color penColor = Color.red;
    public int restartTime;
    public int startSlide;
    public int endSlide;
    public char[] showName = new char[32];
    public int flags;
    public int reserved;

    public void writeData(OutputStream out) {
        Rec.i32(out, RecordFactory.toColorValue(penColor));
        Rec.i32(out, restartTime);
        Rec.u16(out, startSlide);
        Rec.u16(out, endSlide);
        Rec.chars(out, new String(showName), 32);
        Rec.u16(out, flags);
        Rec.u16(out, reserved);
    }

    public void readData(byte[] b, int off, int len) {
        penColor = RecordFactory.toColor(Rec.i32(b, off));
        restartTime = Rec.i32(b, off + 4);
        startSlide = Rec.u16(b, off + 8);
        endSlide = Rec.u16(b, off + 10);
        showName = Rec.text(b, off + 12, 64).toCharArray();
        flags = Rec.u16(b, off + 76);
        reserved = Rec.u16(b, off + 78);
    }

    public Object clone() {
        SlideShowDocInfoAtom r = (SlideShowDocInfoAtom) super.clone();
        r.showName = showName.clone();
        return r;
    }
}
