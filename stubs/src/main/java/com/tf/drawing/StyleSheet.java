// Stand-in for the drawing library: a drawing's style sheet (colour scheme and defaults).
package com.tf.drawing;

import java.awt.Color;

import com.tf.common.control.TFColorChooser;

public class StyleSheet {
    /** Scheme indexes: 0 background, 1 text, 2 shadow, 3 title, 4 fill, 5-7 accents. */
    public static final int FILL = 4;
    private final int[] scheme;

    public StyleSheet() {
        this(DocumentNode.DEFAULT_SCHEME);
    }

    public StyleSheet(int[] scheme) {
        this.scheme = scheme.clone();
    }

    /** The RGB value of a scheme index. */
    public int getColor(int index) {
        return scheme[Math.floorMod(index, scheme.length)];
    }

    /** Shows the drawing's fill colour (its scheme, else this sheet's) as the chooser's initial colour. */
    public void updateColorChooser(TFColorChooser chooser, Drawing drawing) {
        Color c = drawing != null ? drawing.getSchemeColor(FILL) : new Color(getColor(FILL));
        chooser.setDefaultColor(c.getRGB() & 0xFFFFFF);
        chooser.setInitialColor(c);
    }
}
