// Stand-in for the platform viewer, the text header atom (3999), text type: written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class TextHeaderAtom extends com.tf.drawing.filter.RecordAtom {
    /** 0 title, 1 body, 2 notes, 4 other, 5 centre body, 6 centre title, 7 half body, 8 quarter body. */
    public int textType;

    public void writeData(OutputStream out) {
        Rec.i32(out, textType);
    }

    public void readData(byte[] b, int off, int len) {
        textType = Rec.i32(b, off);
    }
}
