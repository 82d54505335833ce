// Stand-in for the platform viewer, the default values of text attributes: written from the editor's calls.
package com.tf.showviewer.text;

import java.util.HashMap;
import java.util.Map;

/** The value an absent attribute reads as. The size is the system property tf.text.fontSize (points, default 18). */
public class TextDefaults {
    private static final Map<Object, Object> VALUES = new HashMap<>();

    static {
        VALUES.put(TextStyle.FONT_SIZE, Integer.getInteger("tf.text.fontSize", 18));
        VALUES.put(TextStyle.COLOR, 0x08000001);
        VALUES.put(TextStyle.BULLET_COLOR, 0x08000001);
        VALUES.put(TextStyle.BULLET_CHAR, 0x2022);
        VALUES.put(TextStyle.BULLET_SIZE, 100);
        VALUES.put(TextStyle.LINE_SPACING, 100);
        VALUES.put(TextStyle.WORD_WRAP, Boolean.TRUE);
        VALUES.put(TextStyle.FONT_SET, -1);
        VALUES.put(TextStyle.PARAGRAPH_STYLE_INDEX, -1);
    }

    static Object get(Object key) {
        return VALUES.get(key);
    }

    /** The attributes new text takes when nothing else gives them (size and colour). */
    public static ParagraphAttributes getDefaultAttributes() {
        ParagraphAttributes a = new ParagraphAttributes();
        a.addAttribute(TextStyle.FONT_SIZE, VALUES.get(TextStyle.FONT_SIZE));
        a.addAttribute(TextStyle.COLOR, VALUES.get(TextStyle.COLOR));
        return a;
    }

    public static String getDefaultFontSize() {
        return String.valueOf(VALUES.get(TextStyle.FONT_SIZE));
    }
}
