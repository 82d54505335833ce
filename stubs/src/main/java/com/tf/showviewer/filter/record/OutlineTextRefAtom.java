// Stand-in for the platform viewer, the outline text reference atom (3998): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class OutlineTextRefAtom extends com.tf.drawing.filter.RecordAtom {
    public int index;

    public void writeData(OutputStream out) {
        Rec.i32(out, index);
    }

    public void readData(byte[] b, int off, int len) {
        index = Rec.i32(b, off);
    }
}
