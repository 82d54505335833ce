// Stand-in for the drawing library: the complex (array) value of a shape property.
package com.tf.drawing.filter;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PropertyArray {
    protected final List<Integer> values = new ArrayList<>();
    /** Bytes per element: 4, or 2 for path segments. */
    int elementSize = 4;

    public int size() {
        return values.size();
    }

    public Object get(int index) {
        return values.get(index);
    }

    /** Bytes of the array: a 6-byte head (count, allocated count, element size), then the elements. */
    public int getDataLength() {
        return 6 + elementSize * values.size();
    }

    public void write(OutputStream out) {
        RecordWriter.writeShort(out, values.size());
        RecordWriter.writeShort(out, values.size());
        RecordWriter.writeShort(out, elementSize);
        for (Integer v : values) {
            if (elementSize == 2) {
                RecordWriter.writeShort(out, v);
            } else {
                RecordWriter.writeInt(out, v);
            }
        }
    }

    /** Parses len bytes at off as an array, or returns null when they do not hold one. */
    public static PropertyArray read(byte[] buf, int off, int len) {
        if (len < 6) {
            return null;
        }
        int n = BaseRecord.u16(buf, off);
        int cb = BaseRecord.u16(buf, off + 4);
        if (cb == 0xFFF0) {
            cb = 4;
        }
        if (cb != 2 && cb != 4 || 6 + n * cb != len) {
            return null;
        }
        PropertyArray a = new PropertyArray();
        a.elementSize = cb;
        for (int i = 0, p = off + 6; i < n; i++, p += cb) {
            int v = 0;
            for (int k = cb - 1; k >= 0; k--) {
                v = v << 8 | (buf[p + k] & 0xFF);
            }
            a.values.add(v);
        }
        return a;
    }
}
