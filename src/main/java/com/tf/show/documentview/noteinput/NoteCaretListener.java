/*
 * Fires two named conditions on the editor's condition handler whenever the caret moves in the
 * notes text area, so that state tied to the notes selection can refresh. It does nothing unless
 * the pane has a document and a current slide, the text area is focusable, and the text is not the
 * placeholder.
 */
package com.tf.show.documentview.noteinput;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class NoteCaretListener implements CaretListener {
    private final NoteInputPane notePane;

    NoteCaretListener(NoteInputPane notePane) {
        this.notePane = notePane;
    }

    public void caretUpdate(CaretEvent e) {
        JTextArea noteInputTextArea = (JTextArea) e.getSource();
        String trueNote = noteInputTextArea.getText();
        if (NoteInputPane.getViewerDocument(this.notePane) == null) {
            return;
        }
        if (NoteInputPane.getCurrentNote(this.notePane) == null) {
            return;
        }
        // The text area is focusable only while the notes pane is active, and the text is compared
        // by value with the placeholder. Together these keep caret moves inside the placeholder,
        // or made while loading text into an inactive pane, from firing the conditions.
        if (noteInputTextArea.isFocusable() && !trueNote.equals(NoteInputPane.getPlaceholderText(this.notePane))) {
            this.notePane.getEditorContext().getActionManager().getConditionHandler().fireCondition("SelectCondition");
            this.notePane.getEditorContext().getActionManager().getConditionHandler().fireCondition("ClearCondition");
        }
    }
}
