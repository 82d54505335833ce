// Stand-in for the platform viewer, the text bytes atom (4008): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class TextBytesAtom extends com.tf.drawing.filter.RecordAtom {
    /** The text, one byte (ISO-8859-1) per character. */
    public byte[] bytes = new byte[0];

    public void writeData(OutputStream out) {
        for (int i = 0; i < getLength(); i++) {
            Rec.u8(out, i < bytes.length ? bytes[i] : 0);
        }
    }

    public void readData(byte[] b, int off, int len) {
        bytes = java.util.Arrays.copyOfRange(b, off, off + len);
    }

    public String getText() {
        return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public Object clone() {
        TextBytesAtom r = (TextBytesAtom) super.clone();
        r.bytes = bytes.clone();
        return r;
    }
}
