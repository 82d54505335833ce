// Stand-in for the platform viewer, the user edit atom (4085): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class UserEditAtom extends com.tf.drawing.filter.RecordAtom {
    public int lastSlideIdRef;
    /** Version, minor and major version in one int. */
    public long version;
    public long offsetLastEdit;
    public long offsetPersistDirectory;
    public int docPersistIdRef;
    public int persistIdSeed;
    /** Last view and the unused word in one int. */
    public int lastView;

    public void writeData(OutputStream out) {
        Rec.i32(out, lastSlideIdRef);
        Rec.i32(out, version);
        Rec.i32(out, offsetLastEdit);
        Rec.i32(out, offsetPersistDirectory);
        Rec.i32(out, docPersistIdRef);
        Rec.i32(out, persistIdSeed);
        Rec.i32(out, lastView);
    }

    public void readData(byte[] b, int off, int len) {
        lastSlideIdRef = Rec.i32(b, off);
        version = Rec.i32(b, off + 4) & 0xFFFFFFFFL;
        offsetLastEdit = Rec.i32(b, off + 8) & 0xFFFFFFFFL;
        offsetPersistDirectory = Rec.i32(b, off + 12) & 0xFFFFFFFFL;
        docPersistIdRef = Rec.i32(b, off + 16);
        persistIdSeed = Rec.i32(b, off + 20);
        lastView = Rec.i32(b, off + 24);
    }
}
