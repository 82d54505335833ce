// Stand-in for the drawing library: a shape colour (direct or scheme index) resolved against a document node.
package com.tf.drawing;

import java.awt.Color;

public class ShapeColor implements ColorInfo {
    public static final int SCHEME_FLAG = 0x08000000;
    private final int value;

    /** A colour as PPT stores it: 0x00BBGGRR, or SCHEME_FLAG | scheme index. */
    public ShapeColor(int value) {
        this.value = value;
    }

    public ShapeColor(Color c) {
        this(c.getRed() | c.getGreen() << 8 | c.getBlue() << 16);
    }

    public static ShapeColor scheme(int index) {
        return new ShapeColor(SCHEME_FLAG | index);
    }

    public long getColor() {
        return value & 0xFFFFFFFFL;
    }

    public boolean isSchemeColor() {
        return (value & SCHEME_FLAG) != 0;
    }

    public int getSchemeIndex() {
        return value & 0xFF;
    }

    /** The colour on the node (scheme indexes use its colour scheme), with the alpha (0-255). */
    public Color toColor(DocumentNode node, int alpha) {
        Color c;
        if (isSchemeColor()) {
            c = node != null ? node.getSchemeColor(getSchemeIndex())
                    : new Color(DocumentNode.DEFAULT_SCHEME[getSchemeIndex() % DocumentNode.DEFAULT_SCHEME.length]);
        } else {
            c = new Color(value & 0xFF, value >> 8 & 0xFF, value >> 16 & 0xFF);
        }
        return alpha >= 255 ? c : new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.max(0, alpha));
    }

    public Color resolveColor(DocumentNode node) {
        return toColor(node, 255);
    }

    public boolean equals(Object o) {
        return o instanceof ShapeColor && ((ShapeColor) o).value == value;
    }

    public int hashCode() {
        return value;
    }

    public String toString() {
        return isSchemeColor() ? "scheme" + getSchemeIndex() : String.format("#%06X", getColor());
    }
}
