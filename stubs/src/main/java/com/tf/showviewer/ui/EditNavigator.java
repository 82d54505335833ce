// Stand-in for the platform viewer, moves the keyboard focus through the edit fields of the window.
package com.tf.showviewer.ui;

import com.tf.showviewer.filter.record.FontCollection;

import java.awt.KeyboardFocusManager;

public class EditNavigator {
    private final ShowViewerUi pane;

    public EditNavigator(ShowViewerUi pane) {
        this.pane = pane;
    }

    public void previous() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
    }

    public void next() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
    }

    /** The presentation's default font (the first of its fonts). */
    public String getCurrentFont() {
        FontCollection fonts = pane.getDocument() == null ? null : pane.getDocument().getFontList();
        return fonts == null || fonts.getCount() == 0 ? java.awt.Font.SANS_SERIF : fonts.getFontName(0);
    }
}
