// Stand-in for the drawing library: a fill style.
package com.tf.drawing;

public class FillStyle extends ShapeFormat {
    public static final String FILL_TYPE = "fillType", COLOR_TYPE = "colorType", COLOR = "color", BACK_COLOR = "backColor",
            OPACITY = "opacity";

    public FillStyle() {
    }

    protected Object defaultValue(String name) {
        switch (name) {
        case COLOR: return new ShapeColor(0x08000004);
        case BACK_COLOR: return new ShapeColor(0x08000000);
        case OPACITY: return 1.0;
        case FILL_TYPE:
        case COLOR_TYPE: return 0;
        default: return super.defaultValue(name);
        }
    }

    /** PPT fill type: 0 solid, 1 pattern, 2 texture, 3 picture, 4-8 gradients, 9 background. */
    public int getFillType() {
        return getInt(FILL_TYPE);
    }

    public void setFillType(int type) {
        setProperty(FILL_TYPE, type);
    }

    public void setColorType(int type) {
        setProperty(COLOR_TYPE, type);
    }

    public ShapeColor getFillColor() {
        return (ShapeColor) getProperty(COLOR);
    }

    public void setFillColor(ShapeColor c) {
        setProperty(COLOR, c);
    }

    public ShapeColor getColor() {
        return getFillColor();
    }

    public ShapeColor getBackColor() {
        return (ShapeColor) getProperty(BACK_COLOR);
    }

    public void setBackColor(ShapeColor c) {
        setProperty(BACK_COLOR, c);
    }

    public double getOpacity() {
        return getDouble(OPACITY);
    }

    public void setOpacity(double o) {
        setProperty(OPACITY, o);
    }
}
