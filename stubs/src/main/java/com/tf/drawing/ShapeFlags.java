// Stand-in for the drawing library: a shape's flags.
package com.tf.drawing;

public class ShapeFlags extends ShapeFormat {
    public static final String CONNECTOR = "connector", BACKGROUND = "background";

    public ShapeFlags() {
    }

    protected Object defaultValue(String name) {
        return name.equals(CONNECTOR) || name.equals(BACKGROUND) ? Boolean.FALSE : super.defaultValue(name);
    }

    public boolean isConnector() {
        return getBoolean(CONNECTOR);
    }

    public void setConnector(boolean b) {
        setProperty(CONNECTOR, b);
    }

    public void setBackground(boolean b) {
        setProperty(BACKGROUND, b);
    }
}
