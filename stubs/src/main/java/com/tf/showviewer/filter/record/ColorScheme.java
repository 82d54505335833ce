// Stand-in for the platform viewer, a colour scheme (eight colours): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.awt.Color;
import java.util.Arrays;

public class ColorScheme {
    private final long[] colors;

    /** Eight colours in PPT's byte order (red lowest). */
    public ColorScheme(long[] colors) {
        this.colors = colors.clone();
    }

    /** 0 background, 1 text, 2 shadow, 3 title, 4 fill, 5 accent, 6 hyperlink, 7 followed hyperlink. */
    public Color getColor(int i) {
        long c = colors[i];
        return new Color((int) (c & 0xFF), (int) (c >> 8 & 0xFF), (int) (c >> 16 & 0xFF));
    }

    public boolean equals(Object o) {
        return o instanceof ColorScheme && Arrays.equals(colors, ((ColorScheme) o).colors);
    }

    public int hashCode() {
        return Arrays.hashCode(colors);
    }
}
