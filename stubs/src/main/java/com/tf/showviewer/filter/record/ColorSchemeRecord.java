// Stand-in for the platform viewer, the colour scheme atom (2032): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class ColorSchemeRecord extends ColorSchemeAtom {
    /** Sets colour i from 0xRRGGBB. */
    public void setColor(int i, long rgb) {
        colors[i] = (rgb & 0xFF) << 16 | rgb & 0xFF00 | rgb >> 16 & 0xFF;
    }
}
