// Stand-in for the drawing library: colour chooser helpers.
package com.tf.drawing.util;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.ColorInfo;
import com.tf.drawing.DocumentNode;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingControl;
import com.tf.drawing.FillFormat;
import com.tf.drawing.ShapeColor;
import com.tf.drawing.StyleSheet;
import com.tf.drawing.Theme;
import com.tf.drawing.ThemeReference;
import java.awt.Color;

/** A chosen colour that equals a colour of the scheme is kept as that scheme colour, so it follows the scheme. */
public class ColorUtil {
    private static final int SCHEME_SIZE = 8;

    /** The chooser's colour as a solid, visible fill. */
    public static void applyChooserColor(FillFormat fill, TFColorChooser chooser, ThemeReference themeRef, DrawingContext dc) {
        Theme theme = themeRef != null ? themeRef.getTheme() : dc != null && dc.getModel() != null ? dc.getModel().getTheme() : null;
        StyleSheet scheme = theme == null ? null : theme.getColors();
        Color c = chooser.getSelectedColor();
        ShapeColor sc = null;
        for (int i = 0; scheme != null && c != null && i < SCHEME_SIZE && sc == null; i++) {
            if ((scheme.getColor(i) & 0xFFFFFF) == (c.getRGB() & 0xFFFFFF)) {
                sc = ShapeColor.scheme(i);
            }
        }
        fill.setFillColor(sc != null ? sc : new ShapeColor(c != null ? c : Color.WHITE));
        fill.setFillType(0);
        fill.setVisible(true);
    }

    /** The chosen colour becomes the one the chooser's button applies. */
    public static void commit(TFColorChooser chooser) {
        chooser.setCurrentColor(chooser.getSelectedColor());
    }

    /** The chooser's colour, as a colour of the page's scheme when it is one; null when none is chosen. */
    public static ColorInfo getSelectedColor(TFColorChooser chooser, DrawingControl dc) {
        Color c = chooser.getSelectedColor();
        if (c == null) {
            return null;
        }
        Object page = dc == null ? null : dc.getCurrentSlide();
        for (int i = 0; page instanceof DocumentNode && i < SCHEME_SIZE; i++) {
            if ((((DocumentNode) page).getSchemeColor(i).getRGB() & 0xFFFFFF) == (c.getRGB() & 0xFFFFFF)) {
                return ShapeColor.scheme(i);
            }
        }
        return new ShapeColor(c);
    }
}
