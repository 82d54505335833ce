// Stand-in for the platform viewer, a slide reference of a shape: written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class ShapeIdRecord extends com.tf.drawing.filter.RecordAtom {
    /** The index of the slide list entry this record refers to. */
    public int slideRef;

    public void writeData(OutputStream out) {
        Rec.i32(out, slideRef);
    }

    public void readData(byte[] b, int off, int len) {
        slideRef = Rec.i32(b, off);
    }
}
