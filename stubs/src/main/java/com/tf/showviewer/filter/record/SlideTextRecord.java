// Stand-in for the platform viewer, an atom with a value pair (4015): written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.RecordHeader;

public class SlideTextRecord extends ValuePairAtom {
    public int persistId;
    public int textType;
    private int[] snap = new int[2];

    public RecordHeader getHeader() {
        firstValue = persistId = snap[0] = Rec.pick(snap[0], firstValue, persistId);
        secondValue = textType = snap[1] = Rec.pick(snap[1], secondValue, textType);
        return super.getHeader();
    }

    public void readData(byte[] b, int off, int len) {
        super.readData(b, off, len);
        persistId = firstValue;
        textType = secondValue;
        snap = new int[] {persistId, textType};
    }

    public Object clone() {
        SlideTextRecord r = (SlideTextRecord) super.clone();
        r.snap = snap.clone();
        return r;
    }
}
