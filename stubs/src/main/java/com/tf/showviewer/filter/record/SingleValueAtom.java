// Stand-in for the platform viewer, an atom with one value (3009): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class SingleValueAtom extends com.tf.drawing.filter.RecordAtom {
    public int value;

    public void writeData(OutputStream out) {
        Rec.i32(out, value);
    }

    public void readData(byte[] b, int off, int len) {
        value = Rec.i32(b, off);
    }
}
