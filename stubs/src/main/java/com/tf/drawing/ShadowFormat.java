// Stand-in for the drawing library: a shadow format.
package com.tf.drawing;

public class ShadowFormat extends ShapeFormat {
    public static final String ALIGNMENT = "alignment", COLOR = "color", OFFSET_X = "offsetX", OFFSET_Y = "offsetY";

    public ShadowFormat() {
    }

    protected Object defaultValue(String name) {
        switch (name) {
        case VISIBLE: return Boolean.FALSE;
        case COLOR: return new ShapeColor(0x08000002);
        case ALIGNMENT:
        case OFFSET_X:
        case OFFSET_Y: return 0;
        default: return super.defaultValue(name);
        }
    }

    public void setAlignment(int a) {
        setProperty(ALIGNMENT, a);
    }

    public ShapeColor getColor() {
        return (ShapeColor) getProperty(COLOR);
    }

    public void setColor(ShapeColor c) {
        setProperty(COLOR, c);
    }

    public int getOffsetX() {
        return getInt(OFFSET_X);
    }

    public int getOffsetY() {
        return getInt(OFFSET_Y);
    }

    public void setOffset(int x, int y) {
        setProperty(OFFSET_X, x);
        setProperty(OFFSET_Y, y);
    }
}
