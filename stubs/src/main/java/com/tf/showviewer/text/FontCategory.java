// Stand-in for the platform viewer, the scripts a font serves: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.Font;

/** Decided by which sample characters the font (as installed here) can show. */
public class FontCategory {
    private static Font font(String name) {
        return new Font(FontResolver.resolve(name), Font.PLAIN, 12);
    }

    public static boolean isSymbol(String name) {
        return name != null && (name.equalsIgnoreCase("Symbol") || name.toLowerCase().startsWith("wingdings") || name.toLowerCase().startsWith("webdings"));
    }

    public static boolean isLatin(String name) {
        return !isSymbol(name) && font(name).canDisplay('A');
    }

    public static boolean isEastAsian(String name) {
        Font f = font(name);
        return !isSymbol(name) && (f.canDisplay('\uAC00') || f.canDisplay('\u4E00') || f.canDisplay('\u3042'));
    }

    public static boolean isComplexScript(String name) {
        Font f = font(name);
        return !isSymbol(name) && (f.canDisplay('\u05D0') || f.canDisplay('\u0627') || f.canDisplay('\u0E01'));
    }
}
