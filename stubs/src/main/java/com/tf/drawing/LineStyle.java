// Stand-in for the drawing library: a line style: colour, width, dash, opacity.
package com.tf.drawing;

public class LineStyle extends ShapeFormat implements BorderLine {
    public static final String COLOR = "color", WIDTH = "width", DASH = "dash", OPACITY = "opacity";

    public LineStyle() {
    }

    protected Object defaultValue(String name) {
        switch (name) {
        case COLOR: return new ShapeColor(0x08000001);
        case WIDTH: return 0.75;
        case OPACITY: return 1.0;
        case DASH: return 0;
        default: return super.defaultValue(name);
        }
    }

    public ShapeColor getColor() {
        return (ShapeColor) getProperty(COLOR);
    }

    public void setColor(ShapeColor c) {
        setProperty(COLOR, c);
    }

    public ShapeColor getLineColor() {
        return getColor();
    }

    /** Width in points. */
    public double getWidth() {
        return getDouble(WIDTH);
    }

    public void setWidth(double w) {
        setProperty(WIDTH, w);
    }

    public int getDash() {
        return getInt(DASH);
    }

    public void setDash(int dash) {
        setProperty(DASH, dash);
    }

    public double getOpacity() {
        return getDouble(OPACITY);
    }

    public void setOpacity(double o) {
        setProperty(OPACITY, o);
    }

    /** Takes over the other line's colour, width, dash, style and flags. */
    public void setStyle(LineStyle other) {
        setValues(other);
    }
}
