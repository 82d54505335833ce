/*
 * Passes focus from the pane to its inner text area whenever the pane gains focus; losing focus is
 * ignored.
 */
package com.tf.show.documentview.noteinput;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class NoteFocusListener implements FocusListener {
    private final NoteInputPane notePane;

    NoteFocusListener(NoteInputPane notePane) {
        this.notePane = notePane;
    }

    public void focusGained(FocusEvent f) {
        NoteInputPane.getTextArea(this.notePane).requestFocus();
    }

    public void focusLost(FocusEvent f) {
    }
}
