// Stand-in for the drawing library: a text frame format: anchor, auto fit, rotation.
package com.tf.drawing;

import java.awt.Rectangle;

public class TextFormat extends ShapeFormat {
    public static final String ANCHOR = "anchor", AUTO_FIT = "autoFit", WORD_WRAP = "wordWrap", OVERFLOW = "overflow",
            ROTATION_STEPS = "rotationSteps", DIRECTION = "direction", HIDDEN = "hidden", MARGINS = "margins";

    public TextFormat() {
    }

    protected Object defaultValue(String name) {
        switch (name) {
        case HIDDEN: return Boolean.FALSE;
        case MARGINS: return new int[] {144, 72, 144, 72};
        default: return name.equals(VISIBLE) || name.equals(ENABLED) || name.equals(STYLE_APPLIED) ? super.defaultValue(name) : 0;
        }
    }

    /** Vertical anchor: 0 top, 1 middle, 2 bottom (PPT anchor codes 0-9 kept as given). */
    public int getAnchor() {
        return getInt(ANCHOR);
    }

    public void setAnchor(int a) {
        setProperty(ANCHOR, a);
    }

    public int getAnchorType() {
        return getAnchor();
    }

    public int getAutoFit() {
        return getInt(AUTO_FIT);
    }

    public void setAutoFit(int a) {
        setProperty(AUTO_FIT, a);
    }

    public boolean isAutoFit() {
        return getAutoFit() != 0;
    }

    public int getWordWrap() {
        return getInt(WORD_WRAP);
    }

    public void setWordWrap(int w) {
        setProperty(WORD_WRAP, w);
    }

    /** Wrapped unless the mode is 2 (no wrap). */
    public boolean isWordWrap() {
        return getWordWrap() != 2;
    }

    public void setOverflow(int o) {
        setProperty(OVERFLOW, o);
    }

    public void setRotationSteps(int steps) {
        setProperty(ROTATION_STEPS, steps);
    }

    public void setTextRotation(int steps) {
        setRotationSteps(steps);
    }

    public int getTextDirection() {
        return getInt(DIRECTION);
    }

    public boolean isHidden() {
        return getBoolean(HIDDEN);
    }

    /** Insets left, top, right, bottom in page units (twips). */
    public int[] getMargins() {
        return ((int[]) getProperty(MARGINS)).clone();
    }

    /** The area of the shape's bounds that its text takes: the bounds less the insets. */
    public Rectangle computeTextArea(Shape2 shape, Rectangle bounds) {
        int[] m = getMargins();
        return new Rectangle(bounds.x + m[0], bounds.y + m[1], Math.max(0, bounds.width - m[0] - m[2]),
                Math.max(0, bounds.height - m[1] - m[3]));
    }
}
