// Stand-in for the platform viewer, little-endian field reading and writing shared by the record classes: written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.RecordWriter;

import java.io.OutputStream;

final class Rec {
    private Rec() {
    }

    static int u8(byte[] b, int off) {
        return off < b.length ? b[off] & 0xFF : 0;
    }

    static int u16(byte[] b, int off) {
        return u8(b, off) | u8(b, off + 1) << 8;
    }

    static int i32(byte[] b, int off) {
        return u16(b, off) | u16(b, off + 2) << 16;
    }

    /** UTF-16LE text of len bytes. */
    static String text(byte[] b, int off, int len) {
        StringBuilder s = new StringBuilder(len / 2);
        for (int i = 0; i + 1 < len; i += 2) {
            s.append((char) u16(b, off + i));
        }
        return s.toString();
    }

    static void i32(OutputStream out, long v) {
        RecordWriter.writeInt(out, v);
    }

    static void u16(OutputStream out, int v) {
        RecordWriter.writeShort(out, v);
    }

    static void u8(OutputStream out, int v) {
        RecordWriter.writeByte(out, v);
    }

    /** The first n chars of s (zero-padded), two bytes each. */
    static void chars(OutputStream out, CharSequence s, int n) {
        for (int i = 0; i < n; i++) {
            u16(out, s != null && i < s.length() ? s.charAt(i) : 0);
        }
    }

    /** Picks the value that changed since the last sync (snap), or snap when none did. */
    static int pick(int snap, int... values) {
        for (int v : values) {
            if (v != snap) {
                return v;
            }
        }
        return snap;
    }
}
