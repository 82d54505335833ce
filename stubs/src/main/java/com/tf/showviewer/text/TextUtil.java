// Stand-in for the platform viewer, text helpers: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.Font;
import java.util.Locale;

public class TextUtil {
    /** The font family's name in the locale ("Dialog" when the font is not installed). */
    public static String localize(Locale locale, String fontName) {
        return new Font(fontName, Font.PLAIN, 12).getFamily(locale == null ? Locale.getDefault() : locale);
    }
}
