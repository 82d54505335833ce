// Stand-in for the platform viewer, the blip entity atom (2041) of a picture, holding its blip: written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.RecordHeader;
import com.tf.drawing.filter.record.DataRecord;
import com.tf.drawing.filter.record.EscherRecord;

public class PictureRecord extends FlagsRecord {
    public int winBlipType;
    public int macBlipType;

    /** The picture's blip record, kept as this record's child. */
    public void setBlip(EscherRecord blip) {
        child = new DataRecord();
        child.getHeader().setOptions(blip.getHeader().getOptions());
        child.getHeader().setType(blip.getType());
        child.setLength(blip.getLength());
        child.data = blip.data;
    }

    public RecordHeader getHeader() {
        if ((winBlipType | macBlipType) != 0) {
            firstFlag = winBlipType;
            secondFlag = macBlipType;
        }
        return super.getHeader();
    }

    public void readChildren(byte[] b, int off, int len, java.util.function.IntFunction<? extends com.tf.drawing.filter.DrawingRecord> factory) {
        super.readChildren(b, off, len, factory);
        winBlipType = firstFlag;
        macBlipType = secondFlag;
    }
}
