// Stand-in for the platform viewer, creates the record object of a PPT record type: written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.FilterRecordBase;
import com.tf.drawing.filter.RecordAtom;
import com.tf.drawing.filter.RecordGroup;
import com.tf.drawing.filter.RecordWriter;
import com.tf.showviewer.filter.record.*;

import java.awt.Color;

public class RecordFactory {

    /**
     * The record object for a type, with PPT's version and fixed body length: escher types come
     * from the drawing layer, containers of other types are RecordGroups, unknown atoms RecordAtoms.
     */
    public static DrawingRecord create(int type) {
        if (type >= 0xF000 && type <= 0xF1FF) {
            return RecordWriter.createRecord(type);
        }
        DrawingRecord r;
        int ver = 0;
        int len = 0;
        switch (type) {
        case 1000: r = new DocumentRecord(); break;
        case 1001: r = new DocumentPropertiesRecord(); ver = 1; len = 40; break;
        case 1006: r = new PptVersionRecord(); break;
        case 1007: r = new SlideAtomRecord(); ver = 2; len = 24; break;
        case 1009: r = new SlideHeaderAtom(); ver = 1; len = 8; break;
        case 1011: r = new SlideIdRecord(); len = 20; break;
        case 1016: r = new SlideContainerRecord(); break;
        case 1017: r = new ShapeStyleRecord(); len = 16; break;
        case 1019: r = new PageSizeAtom(); len = 8; break;
        case 1021: r = new PageStyleAtom(); len = 52; break;
        case 1022: r = new DocumentInfoAtom(); len = 3; break;
        case 1025: r = new ShowSetup(); ver = 1; len = 80; break;
        case 1034: r = new ExObjListAtom(); len = 4; break;
        case 2005: r = new ShowInfoRecord(); break;
        case 2032: r = new ShapeTextRecord(); ver = 0x10; len = 32; break;
        case 2041: r = new PictureRecord(); break;
        case 3009: r = new ShapeRecord(); len = 4; break;
        case 3011: r = new CoordinateRecord(); len = 8; break;
        case 3998: r = new OutlineTextRefAtom(); len = 4; break;
        case 3999: r = new IndentAtom(); len = 4; break;
        case 4000: r = new TextCharsAtom(); break;
        case 4001: r = new TabStopAtom(); break;
        case 4002: r = new com.tf.showviewer.filter.record.TextRulerAtom(); break;
        case 4003: r = new TextRecord(); break;
        case 4006: r = new com.tf.drawing.filter.TextRulerAtom(); break;
        case 4008: r = new TextBytesAtom(); break;
        case 4012: r = new FilterRecordBase(); break;
        case 4015: r = new SlideTextRecord(); len = 8; break;
        case 4023: r = new FontEntityAtom(); len = 68; break;
        case 4026: r = new StringRecord(); break;
        case 4035: r = new ExOleObjAtom(); ver = 1; len = 24; break;
        case 4045: r = new ExMediaAtom(); len = 8; break;
        case 4056: case 4088: case 4089: case 4090: r = new MetaCharAtom(); len = 4; break;
        case 4058: r = new ShapeFlagsRecord(); len = 4; break;
        case 4080: r = new SlideListRecord(); break;
        case 4081: r = new ActionRecord(); ver = 1; len = 28; break;
        case 4083: r = new InteractiveInfoAtom(); len = 16; break;
        case 4085: r = new UserEditAtom(); len = 28; break;
        case 4086: r = new CurrentUserAtom(); break;
        case 4087: r = new DateTimeMetaCharAtom(); len = 8; break;
        case 4113: r = new NodeRecord(); len = 8; break;
        case 5003: r = new BinaryRecord(); break;
        case 12001: r = new CustomRecord(); break;
        case 1008: case 1010: case 1018: case 1031: case 1035: case 1036: case 2000: case 2040: case 4014:
        case 4040: case 4057: case 4082: case 4116: case 5000: case 5002:
            r = new RecordGroup();
            break;
        default:
            r = new RecordAtom();
        }
        if (r instanceof RecordGroup && !(r instanceof FlagsRecord)) {
            ver = 0xF;
        }
        r.getHeader().setType(type);
        r.getHeader().setOptions(ver);
        r.setLength(len);
        return r;
    }

    /** PPT's colour value of a colour: 0xFE, then blue, green, red; a colour read from a file keeps its value. */
    public static int toColorValue(Color c) {
        if (c instanceof ValueColor) {
            return ((ValueColor) c).value;
        }
        return c == null ? 0 : 0xFE000000 | c.getBlue() << 16 | c.getGreen() << 8 | c.getRed();
    }

    /** PPT's colour value of a text colour kept as 0x00BBGGRR or 0x08000000 | scheme index. */
    public static int toColorValue(long v) {
        return (v & 0x08000000L) != 0 ? (int) (v & 0xFF) << 24 : 0xFE000000 | (int) (v & 0xFFFFFF);
    }

    /** The colour of a PPT colour value (a scheme index shows black), remembering the value. */
    public static Color toColor(int v) {
        return (v >>> 24) == 0xFE ? new ValueColor(v, v & 0xFF, v >> 8 & 0xFF, v >> 16 & 0xFF) : new ValueColor(v, 0, 0, 0);
    }

    private static final class ValueColor extends Color {
        final int value;

        ValueColor(int value, int r, int g, int b) {
            super(r, g, b);
            this.value = value;
        }
    }
}
