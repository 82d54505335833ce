// Stand-in for the drawing library: a shape property table (0xF00B, 0xF122): 6-byte entries, then complex data.
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.IntListRecord;
import com.tf.drawing.filter.PropertyArray;
import com.tf.drawing.filter.RecordWriter;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PropertyTable extends EscherRecord {
    /** pid -> {opid with its bid/complex bits, value}, in pid order. */
    private TreeMap<Integer, long[]> props = new TreeMap<>();
    /** pid -> complex data: a PropertyArray or byte[]. */
    private HashMap<Integer, Object> complex = new HashMap<>();

    /** The value of a property, or -1 when the table does not hold it. */
    public long getValue(long id) {
        long[] e = props.get((int) id & 0x3FFF);
        return e == null ? -1L : e[1];
    }

    /** The complex data of a property: a PropertyArray for arrays, else its bytes; null if none. */
    public Object getComplexValue(int id) {
        return complex.get(id & 0x3FFF);
    }

    public void setProperty(int id, long value) {
        props.put(id & 0x3FFF, new long[] {id, value & 0xFFFFFFFFL});
        update();
    }

    public void removeProperty(int id) {
        props.remove(id & 0x3FFF);
        complex.remove(id & 0x3FFF);
        update();
    }

    public void setComplexData(int id, IntListRecord list) {
        complex.put(id & 0x3FFF, list);
        update();
    }

    /** Sets a property whose value is the size of its complex data; the flags are the id's complex and blip bits. */
    public void setComplexProperty(int id, int size, boolean complex, boolean blip) {
        setProperty((id & 0x3FFF) | (complex ? 0x8000 : 0) | (blip ? 0x4000 : 0), size);
    }

    /** Takes entries set directly as data, then sets instance (entry count, version 3) and length. */
    public void update() {
        if (data != null) {
            int[] d = data;
            data = null;
            byte[] b = new byte[d.length];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) d[i];
            }
            parse(b, 0, b.length, d.length / 6);
        }
        long len = 6L * props.size();
        for (Object c : complex.values()) {
            len += c instanceof PropertyArray ? ((PropertyArray) c).getDataLength() : ((byte[]) c).length;
        }
        header.setOptions(props.size() << 4 | 3);
        header.setLength(len);
    }

    public void updateLength() {
        update();
    }

    /** Only the header: the body follows from the properties. */
    public void setLength(long length) {
        header.setLength(length);
    }

    public void setLength(int length) {
        header.setLength(length);
    }

    public void writeData(OutputStream out) {
        for (long[] e : props.values()) {
            RecordWriter.writeShort(out, (int) e[0]);
            RecordWriter.writeInt(out, e[1]);
        }
        for (Integer pid : props.keySet()) {
            Object c = complex.get(pid);
            if (c instanceof PropertyArray) {
                ((PropertyArray) c).write(out);
            } else if (c != null) {
                RecordWriter.write(out, (byte[]) c);
            }
        }
    }

    public void readData(byte[] buf, int off, int len) {
        props.clear();
        complex.clear();
        parse(buf, off, len, header.getOptions() >> 4);
    }

    private void parse(byte[] buf, int off, int len, int count) {
        int end = off + len;
        int p = off;
        for (int i = 0; i < count && p + 6 <= end; i++, p += 6) {
            int opid = u16(buf, p);
            props.put(opid & 0x3FFF, new long[] {opid, i32(buf, p + 2) & 0xFFFFFFFFL});
        }
        for (long[] e : props.values()) {
            if ((e[0] & 0x8000) != 0 && e[1] > 0 && p + e[1] <= end) {
                int n = (int) e[1];
                PropertyArray a = PropertyArray.read(buf, p, n);
                complex.put((int) e[0] & 0x3FFF, a != null ? a : java.util.Arrays.copyOfRange(buf, p, p + n));
                p += n;
            }
        }
    }

    public Object clone() {
        PropertyTable r = (PropertyTable) super.clone();
        r.props = new TreeMap<>();
        for (Map.Entry<Integer, long[]> e : props.entrySet()) {
            r.props.put(e.getKey(), e.getValue().clone());
        }
        r.complex = new HashMap<>(complex);
        return r;
    }
}
