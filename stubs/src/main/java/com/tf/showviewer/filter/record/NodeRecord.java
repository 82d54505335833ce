// Stand-in for the platform viewer, an atom with two values (4113): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class NodeRecord extends com.tf.drawing.filter.RecordAtom {
    public int getFirstValue() {
        return value(0);
    }

    public int getSecondValue() {
        return value(4);
    }

    private int value(int i) {
        return data == null || data.length < i + 4 ? 0 : data[i] | data[i + 1] << 8 | data[i + 2] << 16 | data[i + 3] << 24;
    }
}
