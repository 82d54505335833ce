/*
 * Keeps the pane's dirty flag in step with edits to the notes document; NoteUndoListener reads
 * that flag before it records an undo edit. Inserts set the flag, attribute changes clear it, and
 * removals set it unless the remaining note is empty.
 */
package com.tf.show.documentview.noteinput;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NoteDocumentListener implements DocumentListener {
    private final NoteInputPane notePane;

    NoteDocumentListener(NoteInputPane notePane) {
        this.notePane = notePane;
    }

    public void changedUpdate(DocumentEvent e) {
        this.notePane.setDirty(false);
    }

    public void insertUpdate(DocumentEvent e) {
        this.notePane.setDirty(true);
    }

    public void removeUpdate(DocumentEvent e) {
        // getNoteText also returns "" when only the placeholder is shown, so clearing a note to
        // nothing leaves the pane clean.
        if (this.notePane.getNoteText() == null || this.notePane.getNoteText().equals("")) {
            this.notePane.setDirty(false);
        } else {
            this.notePane.setDirty(true);
        }
    }
}
