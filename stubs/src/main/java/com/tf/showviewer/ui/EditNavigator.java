// Stand-in for the platform viewer, moves the keyboard focus to the edit fields of the window (the font name and size boxes).
package com.tf.showviewer.ui;

import com.tf.showviewer.filter.record.FontCollection;

import java.awt.Component;

import javax.swing.JComboBox;

public class EditNavigator {
    private final ShowViewerUi pane;

    public EditNavigator(ShowViewerUi pane) {
        this.pane = pane;
    }

    /** The caret goes to the first edit field, the font name box. */
    public void previous() {
        focus(0);
    }

    /** The caret goes to the second edit field, the font size box. */
    public void next() {
        focus(1);
    }

    /** Gives the caret to the editor of the format bar's n-th editable box, its text selected to be typed over. */
    private void focus(int n) {
        for (Component c : pane.getFormatToolBar().getComponents()) {
            if (c instanceof JComboBox && ((JComboBox) c).isEditable() && n-- == 0) {
                ((JComboBox) c).getEditor().getEditorComponent().requestFocusInWindow();
                ((JComboBox) c).getEditor().selectAll();
                return;
            }
        }
    }

    /** The presentation's default font (the first of its fonts). */
    public String getCurrentFont() {
        FontCollection fonts = pane.getDocument() == null ? null : pane.getDocument().getFontList();
        return fonts == null || fonts.getCount() == 0 ? java.awt.Font.SANS_SERIF : fonts.getFontName(0);
    }
}
