// Stand-in for the platform viewer, the slide atom (1007): written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.RecordHeader;

public class SlideAtomRecord extends SlideAtom {
    public short[] placeholderTypes = placeholderIds;

    /** The writer reads the placeholder types as placeholderIds. */
    public RecordHeader getHeader() {
        if (placeholderTypes != null) {
            placeholderIds = placeholderTypes;
        }
        return super.getHeader();
    }

    public void readData(byte[] b, int off, int len) {
        super.readData(b, off, len);
        placeholderTypes = placeholderIds;
    }

    public Object clone() {
        SlideAtomRecord r = (SlideAtomRecord) super.clone();
        r.placeholderTypes = r.placeholderIds;
        return r;
    }
}
