// Stand-in for the platform viewer, the script class of characters: written from the editor's calls.
package com.tf.showviewer.text;

public class CharacterClass {
    /** Hangul, kana, CJK ideographs, CJK symbols and full-width forms. */
    public static boolean isAsianChar(char c) {
        Character.UnicodeScript s = Character.UnicodeScript.of(c);
        return s == Character.UnicodeScript.HANGUL || s == Character.UnicodeScript.HAN || s == Character.UnicodeScript.HIRAGANA
            || s == Character.UnicodeScript.KATAKANA || s == Character.UnicodeScript.BOPOMOFO || (c >= 0x3000 && c <= 0x303F)
            || (c >= 0xFF00 && c <= 0xFFEF);
    }
}
