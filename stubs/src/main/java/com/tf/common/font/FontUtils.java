// Stand-in for the platform library's font utilities: tells fonts for East Asian (CJK) text from Western ones.
package com.tf.common.font;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FontUtils {
    private static Set<String> installed;

    /** True when the name is written in CJK script, or names an installed font that draws Hangul or Han ideographs. */
    public static boolean isEastAsianFont(String name) {
        if (name == null) {
            return false;
        }
        name = name.replace("'", "").replace("\"", "").trim();
        for (int i = 0; i < name.length(); i++) {
            Character.UnicodeScript s = Character.UnicodeScript.of(name.charAt(i));
            if (s == Character.UnicodeScript.HAN || s == Character.UnicodeScript.HANGUL
                    || s == Character.UnicodeScript.HIRAGANA || s == Character.UnicodeScript.KATAKANA) {
                return true;
            }
        }
        if (installed == null) {
            installed = new HashSet<>(Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
            installed.removeAll(Arrays.asList(Font.DIALOG, Font.DIALOG_INPUT, Font.SANS_SERIF, Font.SERIF, Font.MONOSPACED));
        }
        if (!installed.contains(name)) {
            return false;
        }
        Font font = new Font(name, Font.PLAIN, 12);
        return font.canDisplay('\uAC00') || font.canDisplay('\u4E00');
    }
}
