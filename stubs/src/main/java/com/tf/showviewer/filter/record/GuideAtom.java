// Stand-in for the platform viewer, the guide atom (1019): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class GuideAtom extends com.tf.drawing.filter.RecordAtom {
    public int guideType;
    public int position;

    public void writeData(OutputStream out) {
        getHeader();
        Rec.i32(out, guideType);
        Rec.i32(out, position);
    }

    public void readData(byte[] b, int off, int len) {
        guideType = Rec.i32(b, off);
        position = Rec.i32(b, off + 4);
    }
}
