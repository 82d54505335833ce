// Stand-in for the platform viewer, reads the text of shapes (text atoms, style runs, ruler) and the master text styles: written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.drawing.Shape2;
import com.tf.drawing.filter.ContainerRecord;
import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.RecordAtom;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.drawingmodel.TextContent;
import com.tf.showviewer.filter.record.DateTimeMetaCharAtom;
import com.tf.showviewer.filter.record.MetaCharAtom;
import com.tf.showviewer.filter.record.OutlineTextRefAtom;
import com.tf.showviewer.filter.record.TextBytesAtom;
import com.tf.showviewer.filter.record.TextCharsAtom;
import com.tf.showviewer.filter.record.TextHeaderAtom;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextStyle;
import com.tf.showviewer.util.ValueConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PptTextFilter {
    protected DocumentModel documentModel;
    protected PptFileRecords fileRecords;
    /** The text blocks of the page in the slide list, by their outline reference index. */
    private List<List<DrawingRecord>> pageTexts = new ArrayList<>();
    private boolean masterPage;

    public PptTextFilter(DocumentModel documentModel, PptFileRecords fileRecords) {
        this.documentModel = documentModel;
        this.fileRecords = fileRecords;
    }

    /** The page whose shapes are read next: its text blocks from the slide list, and whether it is a master. */
    void setPage(List<List<DrawingRecord>> texts, boolean master) {
        pageTexts = texts;
        masterPage = master;
    }

    /**
     * Reads the text of a shape container into the shape. A master's title and body placeholders
     * take theirs from createText; other shapes from their text box (or the slide list text it names).
     */
    public void readShapeRecord(DrawingRecord record, Shape2 shape) {
        ContainerRecord sp = (ContainerRecord) record;
        StyleSheet sheet = null;
        int type = FlagUtil.getPlaceholderType(sp);
        if (masterPage && FlagUtil.isPlaceholder(sp) && (type == 0 || type == 1 || type == 5 || type == 6)) {
            sheet = createText(sp, shape);
        } else if (sp.findChild(0xF00D) != null) {
            sheet = createSlideText(sp, shape);
        }
        if (sheet != null) {
            sheet.setShape(shape);
            shape.setContent(new TextContent(sheet));
        }
    }

    /** The text of a shape that may stand for a master's prompt text: here, the text the file holds. */
    protected StyleSheet createText(ContainerRecord group, Shape2 shape) {
        return createSlideText(group, shape);
    }

    /** The text of the shape's text box, or null when it has none. */
    protected StyleSheet createSlideText(ContainerRecord group, Shape2 shape) {
        ContainerRecord box = (ContainerRecord) group.findChild(0xF00D);
        if (box == null) {
            return null;
        }
        List<DrawingRecord> atoms = Arrays.asList(box.getChildren());
        for (DrawingRecord r : atoms) {
            if (r instanceof OutlineTextRefAtom) {
                int i = ((OutlineTextRefAtom) r).index;
                if (i < 0 || i >= pageTexts.size()) {
                    return null;
                }
                List<DrawingRecord> ref = new ArrayList<>(pageTexts.get(i));
                for (DrawingRecord a : atoms) {
                    if (!(a instanceof OutlineTextRefAtom) && !(a instanceof TextHeaderAtom)) {
                        ref.add(a);
                    }
                }
                atoms = ref;
                break;
            }
        }
        return readText(atoms);
    }

    /** Puts the lines of the text into the sheet's paragraphs, one line a paragraph, adding paragraphs as needed. */
    protected void applyText(StyleSheet sheet, String text) {
        String[] lines = text.split("\n", -1);
        int n = sheet.getParagraphCount();
        if (lines.length > n) {
            StringBuilder more = new StringBuilder();
            for (int i = n; i < lines.length; i++) {
                more.append('\n').append(lines[i]);
            }
            sheet.insert(Math.max(0, sheet.getLength()), more.toString(), null);
        }
        for (int k = Math.min(n, lines.length) - 1; k >= 0; k--) {
            if (!lines[k].isEmpty()) {
                sheet.insert(sheet.getRootElement().getElement(k).getStartOffset(), lines[k], null);
            }
        }
    }

    /** Empty paragraphs, as many as there are lines of the text, ready for applyText. */
    static void addParagraphs(StyleSheet sheet, int count) {
        if (count > 1) {
            sheet.insert(0, "\n".repeat(count - 1), null);
        }
    }

    /** The text of a text block: header, characters, style runs, ruler and fields. */
    StyleSheet readText(List<DrawingRecord> atoms) {
        StyleSheet s = new StyleSheet();
        String text = "";
        int[] props = null;
        int[] ruler = null;
        List<MetaCharAtom> fields = new ArrayList<>();
        for (DrawingRecord r : atoms) {
            if (r instanceof TextHeaderAtom) {
                s.setTextType(((TextHeaderAtom) r).textType);
            } else if (r instanceof TextCharsAtom) {
                text = new String(((TextCharsAtom) r).chars);
            } else if (r instanceof TextBytesAtom) {
                text = ((TextBytesAtom) r).getText();
            } else if (r.getType() == 4001) {
                props = ((RecordAtom) r).data;
            } else if (r.getType() == 4006) {
                ruler = ((RecordAtom) r).data;
            } else if (r instanceof MetaCharAtom) {
                fields.add((MetaCharAtom) r);
            }
        }
        text = text.replace('\r', '\n');
        String[] lines = text.split("\n", -1);
        addParagraphs(s, lines.length);
        Bytes b = props == null ? null : new Bytes(props);
        int p = 0;
        try {
            for (int pos = 0; b != null && pos <= text.length() && p + 10 <= b.length();) {
                int count = b.i32(p);
                ParagraphAttributes a = new ParagraphAttributes();
                a.addAttribute(TextStyle.INDENT_LEVEL, b.u16(p + 4));
                p = readParagraph(b, p + 6, a);
                int first = paragraphOf(text, pos), last = paragraphOf(text, Math.min(text.length(), pos + Math.max(1, count) - 1));
                for (int k = first; k <= last && k < lines.length; k++) {
                    s.setParagraphAttributes(s.getRootElement().getElement(k).getStartOffset(), 0, a, false);
                }
                pos += Math.max(1, count);
            }
        } catch (RuntimeException e) {
            b = null;
        }
        applyText(s, text);
        try {
            for (int pos = 0; b != null && pos < text.length() && p + 8 <= b.length();) {
                int count = b.i32(p);
                ParagraphAttributes a = new ParagraphAttributes();
                p = readCharacters(b, p + 4, a);
                s.setCharacterAttributes(pos, Math.max(1, count), a, false);
                pos += Math.max(1, count);
            }
        } catch (RuntimeException e) {
            // the runs read so far stay
        }
        for (MetaCharAtom f : fields) {
            ParagraphAttributes a = new ParagraphAttributes();
            a.addAttribute(TextStyle.META, Boolean.TRUE);
            a.addAttribute(TextStyle.META_TYPE, f.getType());
            if (f instanceof DateTimeMetaCharAtom) {
                a.addAttribute(TextStyle.STYLE_TYPE, ((DateTimeMetaCharAtom) f).getFormat());
            }
            if (f.getPosition() < text.length()) {
                s.setCharacterAttributes(f.getPosition(), 1, a, false);
            }
        }
        if (ruler != null) {
            readRuler(new Bytes(ruler), s);
        }
        return s;
    }

    private static int paragraphOf(String text, int pos) {
        int k = 0;
        for (int i = 0; i < pos && i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                k++;
            }
        }
        return k;
    }

    /** A text ruler: per level the left margin (text indent) and indent (bullet indent). */
    private static void readRuler(Bytes b, StyleSheet s) {
        int m = b.i32(0), p = 4;
        if ((m & 2) != 0) {
            p += 2;
        }
        if ((m & 1) != 0) {
            p += 2;
        }
        if ((m & 4) != 0) {
            p += 2 + 4 * b.u16(p);
        }
        for (int level = 0; level < 5; level++) {
            if ((m & 8 << level) != 0) {
                s.setTextIndent(level, twips(b.s16(p)));
                p += 2;
            }
            if ((m & 0x100 << level) != 0) {
                s.setBulletIndent(level, twips(b.s16(p)));
                p += 2;
            }
        }
    }

    /** A master text style atom (4003): its levels into the sheet's "level0".."level4" styles. */
    static void readMasterStyle(RecordAtom atom, StyleSheet sheet) {
        Bytes b = new Bytes(atom.data);
        int instance = atom.getHeader().getInstance() >> 4;
        sheet.setTextType(instance);
        int levels = b.u16(0), p = 2;
        try {
            for (int i = 0; i < levels && i < 5 && p < b.length(); i++) {
                int level = i;
                if (instance >= 5) {
                    level = Math.min(4, b.u16(p));
                    p += 2;
                }
                ParagraphAttributes a = new ParagraphAttributes();
                p = readParagraph(b, p, a);
                p = readCharacters(b, p, a);
                sheet.getStyle("level" + level).addAttributes(a);
            }
        } catch (RuntimeException e) {
            // the levels read so far stay
        }
    }

    private static final Object[] BULLET_FLAGS = {TextStyle.HAS_BULLET, TextStyle.HAS_BULLET_FONT,
        TextStyle.HAS_BULLET_COLOR, TextStyle.HAS_BULLET_SIZE};
    private static final Object[] WRAP_FLAGS = {TextStyle.CHAR_WRAP, TextStyle.WORD_WRAP, TextStyle.OVERFLOW};

    /** A paragraph property exception: the mask, then the fields it names in PPT's order. */
    static int readParagraph(Bytes b, int p, ParagraphAttributes a) {
        int m = b.i32(p);
        p += 4;
        if ((m & 0xF) != 0) {
            int f = b.u16(p);
            p += 2;
            for (int i = 0; i < 4; i++) {
                if ((m & 1 << i) != 0) {
                    a.addAttribute(BULLET_FLAGS[i], (f & 1 << i) != 0);
                }
            }
        }
        p = field(b, p, m, 0x80, a, TextStyle.BULLET_CHAR, 0);
        p = field(b, p, m, 0x10, a, TextStyle.BULLET_FONT, 0);
        p = field(b, p, m, 0x40, a, TextStyle.BULLET_SIZE, 1);
        if ((m & 0x20) != 0) {
            a.addAttribute(TextStyle.BULLET_COLOR, color(b.i32(p)));
            p += 4;
        }
        p = field(b, p, m, 0x800, a, TextStyle.ALIGNMENT, 0);
        p = field(b, p, m, 0x1000, a, TextStyle.LINE_SPACING, 1);
        p = field(b, p, m, 0x2000, a, TextStyle.SPACE_BEFORE, 1);
        p = field(b, p, m, 0x4000, a, TextStyle.SPACE_AFTER, 1);
        p = field(b, p, m, 0x100, a, TextStyle.LEFT_MARGIN, 2);
        p = field(b, p, m, 0x400, a, TextStyle.INDENT, 2);
        p += (m & 0x8000) != 0 ? 2 : 0;
        if ((m & 0x100000) != 0) {
            p += 2 + 4 * b.u16(p);
        }
        p = field(b, p, m, 0x10000, a, TextStyle.FONT_ALIGNMENT, 0);
        if ((m & 0xE0000) != 0) {
            int f = b.u16(p);
            p += 2;
            for (int i = 0; i < 3; i++) {
                if ((m & 0x20000 << i) != 0) {
                    a.addAttribute(WRAP_FLAGS[i], (f & 1 << i) != 0);
                }
            }
        }
        return p + ((m & 0x200000) != 0 ? 2 : 0);
    }

    /** A character property exception: the mask, then the fields it names in PPT's order. */
    static int readCharacters(Bytes b, int p, ParagraphAttributes a) {
        int m = b.i32(p);
        p += 4;
        if ((m & 0xFFFF) != 0) {
            int f = b.u16(p);
            p += 2;
            Object[] keys = {TextStyle.BOLD, TextStyle.ITALIC, TextStyle.UNDERLINE, TextStyle.SHADOW, TextStyle.EMBOSS};
            int[] bits = {1, 2, 4, 0x10, 0x200};
            for (int i = 0; i < keys.length; i++) {
                if ((m & bits[i]) != 0) {
                    a.addAttribute(keys[i], (f & bits[i]) != 0);
                }
            }
        }
        p = field(b, p, m, 0x10000, a, TextStyle.FONT, 0);
        p = field(b, p, m, 0x200000, a, TextStyle.EAST_ASIAN_FONT, 0);
        p = field(b, p, m, 0x400000, a, TextStyle.ANSI_FONT, 0);
        p = field(b, p, m, 0x800000, a, TextStyle.SYMBOL_FONT, 0);
        p = field(b, p, m, 0x20000, a, TextStyle.FONT_SIZE, 0);
        if ((m & 0x40000) != 0) {
            a.addAttribute(TextStyle.COLOR, color(b.i32(p)));
            p += 4;
        }
        p = field(b, p, m, 0x80000, a, TextStyle.POSITION, 1);
        p += (m & 0x100000) != 0 ? 4 : 0;
        p += (m & 0x1000000) != 0 ? 2 : 0;
        p += (m & 0x2000000) != 0 ? 2 : 0;
        return p + ((m & 0x4000000) != 0 ? 4 : 0);
    }

    /** A two-byte field when its mask bit is set: kind 0 unsigned, 1 signed, 2 master units as twips. */
    private static int field(Bytes b, int p, int m, int bit, ParagraphAttributes a, Object key, int kind) {
        if ((m & bit) == 0) {
            return p;
        }
        int v = kind == 0 ? b.u16(p) : b.s16(p);
        a.addAttribute(key, kind == 2 ? twips(v) : v);
        return p + 2;
    }

    static int twips(long masterUnits) {
        return Math.round(ValueConverter.fromMasterUnits(masterUnits));
    }

    /** A PPT colour (0xFE + RGB, or a scheme index in the high byte) as the text model keeps it. */
    static long color(int v) {
        int index = v >>> 24;
        return index < 8 ? 0x08000000L | index : v & 0xFFFFFFL;
    }

    /** A record body kept as one value per byte. */
    static final class Bytes {
        private final int[] d;

        Bytes(int[] d) {
            this.d = d == null ? new int[0] : d;
        }

        int length() {
            return d.length;
        }

        int u8(int p) {
            if (p < 0 || p >= d.length) {
                throw new IndexOutOfBoundsException("record body ends at " + d.length);
            }
            return d[p] & 0xFF;
        }

        int u16(int p) {
            return u8(p) | u8(p + 1) << 8;
        }

        int s16(int p) {
            return (short) u16(p);
        }

        int i32(int p) {
            return u16(p) | u16(p + 2) << 16;
        }
    }
}
