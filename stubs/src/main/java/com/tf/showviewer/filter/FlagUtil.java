// Stand-in for the platform viewer, bit flags of text records and the placeholder of a shape record: written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.drawing.filter.ContainerRecord;
import com.tf.drawing.filter.DrawingRecord;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.drawingmodel.PlaceholderData;
import com.tf.showviewer.filter.record.PlaceholderAtom;
import com.tf.showviewer.filter.record.TextHeaderAtom;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.ParagraphStyle;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextStyle;

public class FlagUtil {
    public static boolean isSet(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /**
     * The mask of a level of the extended master style (4013): 0x800000 picture bullet (the
     * "size" entry), 0x1000000 auto-number flag (the "font" entry, also written with a scheme),
     * 0x2000000 auto-number scheme (the "colour" entry).
     */
    public static int getExFlags(ParagraphStyle style) {
        int m = 0;
        if (style.contains(ParagraphProperties.EXT_BULLET_SIZE)) {
            m |= 0x800000;
        }
        if (style.contains(ParagraphProperties.EXT_BULLET_COLOR)) {
            m |= 0x3000000;
        }
        if (style.contains(ParagraphProperties.EXT_BULLET_FONT)) {
            m |= 0x1000000;
        }
        return m;
    }

    /** The mask of a paragraph of the extended text properties (4012), as ShowFilterWriter writes its fields. */
    public static int getMask(PropertySet style) {
        int m = 0;
        if (style.contains(ParagraphProperties.LEVEL)) {
            m |= 0x800000;
        }
        if (style.contains(ParagraphProperties.ALIGNMENT)) {
            m |= 0x3000000;
        } else if (style.contains(ParagraphProperties.INDENT_ALIGN)) {
            m |= 0x1000000;
        }
        return m;
    }

    /** The characters PPT stores for a text: paragraphs end with a carriage return. */
    public static char[] toCharArray(String text) {
        return TextPropUtil.toCharData(text);
    }

    static boolean isPlaceholder(ContainerRecord shape) {
        return placeholderAtom(shape) != null;
    }

    private static PlaceholderAtom placeholderAtom(ContainerRecord shape) {
        DrawingRecord data = shape.findChild(0xF011);
        DrawingRecord p = data instanceof ContainerRecord ? ((ContainerRecord) data).findChild(3011) : null;
        return p instanceof PlaceholderAtom ? (PlaceholderAtom) p : null;
    }

    /**
     * The text type of a shape container's text: its text header's, else the one of its
     * placeholder (0 title, 1 body, 2 notes, 4 other, 5 centre body, 6 centre title).
     */
    public static int getPlaceholderType(ContainerRecord shape) {
        DrawingRecord box = shape.findChild(0xF00D);
        DrawingRecord h = box instanceof ContainerRecord ? ((ContainerRecord) box).findChild(3999) : null;
        if (h instanceof TextHeaderAtom) {
            return ((TextHeaderAtom) h).textType;
        }
        PlaceholderAtom p = placeholderAtom(shape);
        return p == null ? 4 : PlaceholderData.textTypeOf(p.placeholderType);
    }

    /**
     * Makes the empty paragraphs of a master's prompt text: the text type, and one paragraph per
     * (length, level) run of data (a 4-byte length and a 2-byte level each) with its indent level.
     */
    public static void applyMasterText(int textType, String text, int[] data, StyleSheet sheet, DocumentModel model) {
        sheet.setTextType(textType);
        int runs = Math.max(1, data.length / 6);
        PptTextFilter.addParagraphs(sheet, runs);
        for (int k = 0; k < runs && 6 * k + 5 < data.length; k++) {
            ParagraphAttributes a = new ParagraphAttributes();
            a.addAttribute(TextStyle.INDENT_LEVEL, data[6 * k + 4] | data[6 * k + 5] << 8);
            sheet.setParagraphAttributes(sheet.getRootElement().getElement(k).getStartOffset(), 0, a, false);
        }
        if (model != null && model.getFontList().getCount() == 0) {
            model.getFontList().addFont(sheet.getFontName(0));
        }
    }
}
