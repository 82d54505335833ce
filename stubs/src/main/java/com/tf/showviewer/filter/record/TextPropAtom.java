// Stand-in for the platform viewer, the master text property atom (4002): written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.RecordHeader;

public class TextPropAtom extends MasterTextPropAtom {
    /** The body under another name: one byte value per entry. */
    public int[] values;

    public void setSize(int size) {
        getData();
        setLength(size);
    }

    public int[] getData() {
        if (values != null) {
            data = values;
        }
        return data;
    }

    public RecordHeader getHeader() {
        getData();
        return super.getHeader();
    }
}
