// Stand-in for the platform viewer, the masks of PPT's text property runs and its text characters: written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.showviewer.text.TextAttributes;
import com.tf.showviewer.text.TextDocument;
import com.tf.showviewer.text.TextStyle;

public class TextPropUtil {
    private static final Object[] PARAGRAPH_KEYS = {TextStyle.HAS_BULLET, TextStyle.HAS_BULLET_FONT,
        TextStyle.HAS_BULLET_COLOR, TextStyle.HAS_BULLET_SIZE, TextStyle.BULLET_FONT, TextStyle.BULLET_COLOR,
        TextStyle.BULLET_SIZE, TextStyle.BULLET_CHAR, null, null, null, TextStyle.ALIGNMENT, TextStyle.LINE_SPACING,
        TextStyle.SPACE_BEFORE, TextStyle.SPACE_AFTER, null, TextStyle.FONT_ALIGNMENT, TextStyle.CHAR_WRAP,
        TextStyle.WORD_WRAP, TextStyle.OVERFLOW};
    private static final Object[] CHARACTER_KEYS = {TextStyle.BOLD, TextStyle.ITALIC, TextStyle.UNDERLINE, null,
        TextStyle.SHADOW, null, null, null, null, TextStyle.EMBOSS, null, null, null, null, null, null, TextStyle.FONT,
        TextStyle.FONT_SIZE, TextStyle.COLOR, TextStyle.POSITION, null, TextStyle.EAST_ASIAN_FONT, TextStyle.ANSI_FONT,
        TextStyle.SYMBOL_FONT};

    /** The paragraph property mask (PPT's bit order) of the attributes the paragraph defines. */
    public static int getParagraphMask(TextAttributes prop) {
        return mask(prop, PARAGRAPH_KEYS);
    }

    /** The character property mask of the attributes the run defines; a font set adds its bits. */
    public static int getCharacterMask(TextDocument sheet, TextAttributes prop) {
        int m = mask(prop, CHARACTER_KEYS);
        if (prop.isDefined(TextStyle.FONT_SET) && sheet.getFontSetIndex(TextStyle.getFontSet(prop)) != -1) {
            m |= 0x3C00;
        }
        return m;
    }

    static int mask(TextAttributes prop, Object[] keys) {
        int m = 0;
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != null && prop != null && prop.isDefined(keys[i])) {
                m |= 1 << i;
            }
        }
        return m;
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /** The characters of a text as PPT stores them: paragraphs end with a carriage return. */
    public static char[] toCharData(String text) {
        return text.replace('\n', '\r').toCharArray();
    }
}
