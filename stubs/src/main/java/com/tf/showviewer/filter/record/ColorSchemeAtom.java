// Stand-in for the platform viewer, the colour scheme atom (2032): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class ColorSchemeAtom extends com.tf.drawing.filter.RecordAtom {
    /** Eight colours in PPT's byte order (red lowest). */
    protected long[] colors = {0xFFFFFF, 0, 0x808080, 0, 0xE3E0BB, 0x993333, 0x999900, 0x00CC99};

    /** A page's scheme (instance 1) with the default colours. */
    public ColorSchemeAtom() {
        getHeader().setType(2032);
        getHeader().setOptions(0x10);
        setLength(32);
    }

    public long[] getColors() {
        return colors;
    }

    public ColorScheme getColorScheme() {
        return new ColorScheme(colors);
    }

    public void writeData(OutputStream out) {
        for (int i = 0; i < 8; i++) {
            Rec.i32(out, colors[i]);
        }
    }

    public void readData(byte[] b, int off, int len) {
        for (int i = 0; i < 8; i++) {
            colors[i] = Rec.i32(b, off + 4 * i) & 0xFFFFFFFFL;
        }
    }

    public Object clone() {
        ColorSchemeAtom r = (ColorSchemeAtom) super.clone();
        r.colors = colors.clone();
        return r;
    }
}
