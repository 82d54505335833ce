// Stand-in for the platform viewer, the string atom (4026): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class CStringAtom extends com.tf.drawing.filter.RecordAtom {
    public String text = "";

    public void writeData(OutputStream out) {
        Rec.chars(out, text, (int) getLength() / 2);
    }

    public void readData(byte[] b, int off, int len) {
        text = Rec.text(b, off, len);
    }
}
