// Stand-in for the drawing library: a drawing theme.
package com.tf.drawing;

public class Theme {
    private final String name;
    private final StyleSheet colors;

    public Theme(String name, StyleSheet colors) {
        this.name = name;
        this.colors = colors;
    }

    public StyleSheet getColors() {
        return colors;
    }

    public ThemeReference getReference() {
        return new ThemeReference(this);
    }
}
