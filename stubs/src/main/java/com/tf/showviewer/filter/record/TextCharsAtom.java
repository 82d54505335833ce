// Stand-in for the platform viewer, the text chars atom (4000): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class TextCharsAtom extends com.tf.drawing.filter.RecordAtom {
    public char[] chars = new char[0];

    public void writeData(OutputStream out) {
        Rec.chars(out, new String(chars), (int) getLength() / 2);
    }

    public void readData(byte[] b, int off, int len) {
        chars = Rec.text(b, off, len).toCharArray();
    }

    public Object clone() {
        TextCharsAtom r = (TextCharsAtom) super.clone();
        r.chars = chars.clone();
        return r;
    }
}
