// Stand-in for the drawing library: creates records and writes record fields (little endian).
package com.tf.drawing.filter;

import com.tf.drawing.filter.record.BlipStoreEntryRecord;
import com.tf.drawing.filter.record.BoundsRecord;
import com.tf.drawing.filter.record.CalloutRuleRecord;
import com.tf.drawing.filter.record.DrawingGroupRecord;
import com.tf.drawing.filter.record.EscherRecord;
import com.tf.drawing.filter.record.ExtendedRecord;
import com.tf.drawing.filter.record.PropertyAtom;
import com.tf.drawing.filter.record.ShapeColorRecord;
import com.tf.drawing.filter.record.ShapeFlagRecord;
import com.tf.drawing.filter.record.ShapeFlagRecordB;
import com.tf.drawing.filter.record.ShapeIndexRecord;
import com.tf.drawing.filter.record.ShapeLineRecord;
import com.tf.drawing.filter.record.ShapeOptions;
import com.tf.drawing.filter.record.SplitMenuColorsRecord;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class RecordWriter {

    /**
     * Creates the record object of a drawing (escher) record type with its version, instance and
     * fixed length; escher containers become RecordGroups, other types plain atoms.
     */
    public static DrawingRecord createRecord(int type) {
        DrawingRecord r;
        int options = 0;
        long length = 0;
        switch (type) {
        case 0xF000: case 0xF001: case 0xF002: case 0xF003: case 0xF004: case 0xF005:
        case 0xF00D: case 0xF011:
            r = new RecordGroup();
            options = 0xF;
            break;
        case 0xF006: r = new DrawingGroupRecord(); length = 16; break;
        case 0xF007: r = new BlipStoreEntryRecord(); options = 2; length = 36; break;
        case 0xF008: r = new ShapeLineRecord(); length = 8; break;
        case 0xF009: r = new BoundsRecord(); options = 1; length = 16; break;
        case 0xF00A: r = new ShapeOptions(); options = 2; length = 8; break;
        case 0xF00B: r = new PropertyAtom(); options = 3; break;
        case 0xF00F: r = new ShapeFlagRecordB(); length = 16; break;
        case 0xF010: r = new ShapeFlagRecord(); length = 8; break;
        case 0xF012: r = new ShapeColorRecord(); options = 1; length = 24; break;
        case 0xF014: r = new ShapeIndexRecord(); length = 8; break;
        case 0xF017: r = new CalloutRuleRecord(); length = 8; break;
        case 0xF11E: r = new SplitMenuColorsRecord(); options = 0x40; length = 16; break;
        case 0xF122: r = new ExtendedRecord(); options = 3; break;
        default:
            r = type >= 0xF000 && type <= 0xF1FF ? new EscherRecord() : new RecordAtom();
        }
        r.header.setType(type);
        r.header.setOptions(options);
        r.setLength(length);
        return r;
    }

    /** Sets the length of the container and of every container below it from their children. */
    public static void updateSizes(ContainerRecord container) {
        container.updateLength();
    }

    public static void updateLengths(ContainerRecord container) {
        container.updateLength();
    }

    /** Appends an int as four chars, one byte value each. */
    public static void writeInt(CharArrayWriter out, int v) {
        writeShort(out, v);
        writeShort(out, v >> 16);
    }

    /** Appends the low two bytes as two chars, one byte value each. */
    public static void writeShort(CharArrayWriter out, int v) {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }

    /** A text run's length (4 bytes). */
    public static void writeLength(CharArrayWriter out, int length) {
        writeInt(out, length);
    }

    /** A text run's indent level (2 bytes). */
    public static void writeLevel(CharArrayWriter out, int level) {
        writeShort(out, level);
    }

    public static void writeByte(OutputStream out, int v) {
        try {
            out.write(v);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void writeShort(OutputStream out, int v) {
        writeByte(out, v);
        writeByte(out, v >> 8);
    }

    public static void writeChar(OutputStream out, int v) {
        writeShort(out, v);
    }

    /** The low 32 bits, least significant byte first. */
    public static void writeInt(OutputStream out, long v) {
        writeShort(out, (int) v);
        writeShort(out, (int) (v >> 16));
    }

    public static void write(OutputStream out, int v) {
        writeInt(out, v);
    }

    public static void write(OutputStream out, long v) {
        writeInt(out, v);
    }

    public static void write(OutputStream out, short v) {
        writeShort(out, v);
    }

    public static void write(OutputStream out, boolean v) {
        writeByte(out, v ? 1 : 0);
    }

    public static void write(OutputStream out, byte[] bytes) {
        try {
            out.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One byte per entry. */
    public static void write(OutputStream out, int[] bytes) {
        for (int b : bytes) {
            writeByte(out, b);
        }
    }

    public static void write(OutputStream out, RecordHeader header) {
        header.write(out);
    }
}
