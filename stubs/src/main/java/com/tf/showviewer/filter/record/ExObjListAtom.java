// Stand-in for the platform viewer, the external object list atom (1034): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class ExObjListAtom extends com.tf.drawing.filter.RecordAtom {
    public int idSeed;

    public void writeData(OutputStream out) {
        Rec.i32(out, idSeed);
    }

    public void readData(byte[] b, int off, int len) {
        idSeed = Rec.i32(b, off);
    }
}
