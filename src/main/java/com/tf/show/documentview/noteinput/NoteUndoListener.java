/*
 * Records note text changes as undoable edits and marks the presentation modified. It acts only
 * while the text area is focusable, a slide is current and no undo is being replayed, so restoring
 * text during undo adds no new edit. The text seen at the previous event is kept in lastText and
 * passed with the new text as the before and after values of a ShapeNameEdit.
 */
package com.tf.show.documentview.noteinput;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.undo.edit.ShapeNameEdit;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

class NoteUndoListener implements UndoableEditListener {
    private String lastText;
    private final NoteInputPane notePane;

    NoteUndoListener(NoteInputPane notePane) {
        this.notePane = notePane;
        this.lastText = null;
    }

    public void undoableEditHappened(UndoableEditEvent e) {
        if (NoteInputPane.getTextArea(this.notePane).isFocusable()) {
            if (NoteInputPane.getCurrentNote(this.notePane) == null) {
                return;
            }
            if (!((ShowDocumentPane) NoteInputPane.getViewerWindow(this.notePane)).isUndoInProgress()) {
                String trueNote = this.notePane.getNoteText();
                // Marks the presentation modified only for non-empty text, and only if it is not
                // already marked.
                if (!(trueNote == null || trueNote.equals("") || this.notePane.getEditorContext().getModifyState().isModified())) {
                    this.notePane.getEditorContext().getModifyState().setModified(true);
                }
                // Requires the dirty flag and a change since the last event. Repeated events with
                // the same text add nothing, and the first edit's old value is null.
                if (NoteInputPane.isDirty(this.notePane) && !trueNote.equals(this.lastText)) {
                    this.notePane.getEditorContext().getPresentation().getUndoManager().addEdit(new ShapeNameEdit(0, this.notePane, NoteInputPane.getCurrentNote(this.notePane), this.lastText, trueNote));
                }
                // Updated even when no edit is added, so the next edit's old value is the latest
                // text.
                this.lastText = this.notePane.getNoteText();
            }
        }
    }
}
