// Stand-in for the platform viewer, the date-time meta character atom (4087), position and format: written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class DateTimeMetaCharAtom extends MetaCharAtom {
    protected int format;

    /** The date-time format index (0..12). */
    public void setFormat(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public void writeData(OutputStream out) {
        super.writeData(out);
        Rec.u8(out, format);
        Rec.u8(out, 0);
        Rec.u16(out, 0);
    }

    public void readData(byte[] b, int off, int len) {
        super.readData(b, off, len);
        format = Rec.u8(b, off + 4);
    }
}
