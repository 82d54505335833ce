// Stand-in for the platform viewer, the headers/footers atom (4058): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class HeadersFootersAtom extends SelfWritingRecord {
    protected int formatId;
    /** 1 date, 2 today's date, 4 user date, 8 slide number, 16 header, 32 footer. */
    protected int flags;

    public void writeData(OutputStream out) {
        Rec.u16(out, formatId);
        Rec.u16(out, flags);
    }

    public void readData(byte[] b, int off, int len) {
        formatId = Rec.u16(b, off);
        flags = Rec.u16(b, off + 2);
    }

    public int getFormatId() {
        return formatId;
    }

    public int getFlags() {
        return flags;
    }
}
