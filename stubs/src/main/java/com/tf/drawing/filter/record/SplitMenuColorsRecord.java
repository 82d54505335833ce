// Stand-in for the drawing library: the split menu colours atom (0xF11E): the four most recent fill, line, shadow and 3-D colours.
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.RecordWriter;

import java.io.OutputStream;

public class SplitMenuColorsRecord extends EscherRecord {
    public int[] colors = new int[4];

    public void writeData(OutputStream out) {
        for (int c : colors) {
            RecordWriter.writeInt(out, c);
        }
    }

    public void readData(byte[] buf, int off, int len) {
        for (int i = 0; i < 4 && 4 * i + 4 <= len; i++) {
            colors[i] = i32(buf, off + 4 * i);
        }
    }

    public Object clone() {
        SplitMenuColorsRecord r = (SplitMenuColorsRecord) super.clone();
        r.colors = colors.clone();
        return r;
    }
}
