// Stand-in for the platform viewer, the slide persist atom (1011): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ShapeAnchorRecord extends SlidePersistAtom {
    public int index;
    public int reserved1;
    public int count;
    public int reserved2;

    public void readData(byte[] b, int off, int len) {
        super.readData(b, off, len);
        index = persistId;
        reserved1 = flags;
        count = textCount;
        reserved2 = reserved;
    }
}
