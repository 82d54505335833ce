// Stand-in for the drawing library: a reference to a theme.
package com.tf.drawing;

public class ThemeReference {
    private final Theme theme;

    public ThemeReference(Theme theme) {
        this.theme = theme;
    }

    public Theme getTheme() {
        return theme;
    }
}
