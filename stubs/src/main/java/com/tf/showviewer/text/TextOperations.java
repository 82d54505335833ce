// Stand-in for the platform viewer, the text edits of a text box (insert, remove, copy of styled text): written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

public class TextOperations {
    public static String getText(StyleSheet doc, int offset, int length) {
        return doc.getText(offset, length);
    }

    /** Inserts the string with the attributes of the run it is typed into. */
    public static void insertString(StyleSheet doc, int offset, String text) {
        insertStyledString(doc, offset, text, runAttributes(doc, offset));
    }

    public static void insertStyledString(StyleSheet doc, int offset, String text, AttributeSet attrs) {
        if (text != null && !text.isEmpty()) {
            doc.insert(offset, text, attrs);
        }
    }

    /** The own attributes of the run a character typed at the offset joins. */
    static ParagraphAttributes runAttributes(StyleSheet doc, int offset) {
        return new ParagraphAttributes(doc.getCharacterElement(Math.max(0, offset - 1)).getAttributes());
    }

    /** Inserts the styled text (runs and paragraph attributes) at the offset. */
    public static void insertText(StyleSheet doc, StyleSheet text, int offset) {
        int len = text.getLength();
        for (int off = 0; off < len;) {
            Element run = text.getCharacterElement(off);
            int end = Math.min(len, run.getEndOffset());
            doc.insert(offset + off, text.getText(off, end - off), new ParagraphAttributes(run.getAttributes()));
            off = end;
        }
        Element root = text.getDefaultRootElement();
        for (int i = 0; i < root.getElementCount() && root.getElement(i).getStartOffset() < len; i++) {
            Element p = root.getElement(i);
            doc.setParagraphAttributes(offset + p.getStartOffset(), 1, new ParagraphAttributes(p.getAttributes()), false);
        }
    }

    public static void remove(TextDocument doc, int offset, int length) {
        try {
            ((StyleSheet) doc).remove(offset, length);
        } catch (BadLocationException e) {
            throw new TextEditException(e.getMessage());
        }
    }
}
