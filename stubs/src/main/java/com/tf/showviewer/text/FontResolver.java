// Stand-in for the platform viewer, the choice of fonts for text: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.tf.drawing.Shape2;
import com.tf.showviewer.doc.DocumentModel;

/** Maps font names to fonts this machine has; the default name is the system property tf.text.font (default SansSerif). */
public class FontResolver {
    private static Set<String> installed;

    public static String getDefaultFontName() {
        return System.getProperty("tf.text.font", Font.SANS_SERIF);
    }

    /** The name of the font-table entry of the shape's document, or the default font. */
    public static String getFontName(Shape2 shape, int index) {
        Object doc = shape == null ? null : shape.getDocument();
        String name = doc instanceof DocumentModel ? ((DocumentModel) doc).getFontName(index) : null;
        return name != null ? name : getDefaultFontName();
    }

    public static boolean hasFont(Shape2 shape, int index) {
        Object doc = shape == null ? null : shape.getDocument();
        return doc instanceof DocumentModel && ((DocumentModel) doc).getFontName(index) != null;
    }

    /** The name itself when installed, else the default font. */
    public static synchronized String resolve(String name) {
        if (installed == null) {
            installed = new HashSet<>(Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
        }
        return name != null && (installed.contains(name) || name.equals(Font.SERIF) || name.equals(Font.MONOSPACED)) ? name : getDefaultFontName();
    }
}
