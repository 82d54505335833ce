// Stand-in for the platform viewer, an atom with a value pair (4015): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class ValuePairAtom extends com.tf.drawing.filter.RecordAtom {
    public int firstValue;
    public int secondValue;

    public void writeData(OutputStream out) {
        getHeader();
        Rec.i32(out, firstValue);
        Rec.i32(out, secondValue);
    }

    public void readData(byte[] b, int off, int len) {
        firstValue = Rec.i32(b, off);
        secondValue = Rec.i32(b, off + 4);
    }
}
