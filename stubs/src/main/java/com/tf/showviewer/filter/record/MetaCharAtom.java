// Stand-in for the platform viewer, a meta character atom (4056, 4088-4090), position: written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class MetaCharAtom extends SelfWritingRecord {
    protected int position;

    /** The character position of the field in the text. */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void writeData(OutputStream out) {
        Rec.i32(out, position);
    }

    public void readData(byte[] b, int off, int len) {
        position = Rec.i32(b, off);
    }
}
