/*
 * Wraps each text edit of a controller's text box in an undo entry tied to the pane's page and
 * active view, grouping runs of same-named edits.
 */
package com.tf.show.text;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.undo.ShowUndoController;
import com.tf.show.undo.edit.UndoableWrapperEdit;
import com.tf.showviewer.text.event.TextUndoEvent;
import com.tf.showviewer.text.event.UndoableTextEditListener;
import com.tf.showviewer.util.AppLog;

import javax.swing.undo.UndoableEdit;

class UndoEditListener implements UndoableTextEditListener {
    private final TextBoxController owner;
    UndoEditListener(TextBoxController owner) {
        this.owner = owner;
    }

    public void textEditHappened(TextUndoEvent e) {
        if (AppLog.isUndoSuspended()) {
            return;
        }

        ShowDocumentPane view = TextBoxController.viewOf(owner);
        UndoableWrapperEdit newEdit 
            = new UndoableWrapperEdit(view.getPage(), view.getActiveView());

        newEdit.setEdit(e.getEdit());
        // An insignificant inner edit makes the wrapper insignificant too.
        if (!e.getEdit().isSignificant()) {
            newEdit.setSignificant(false);
        }

        ShowUndoController manager = view.getHost().getUndoManager();
        // At update level 0 edits gather in the manager's pending list; any other level flushes
        // pending and posts the edit at once.
        if (manager.getUpdateLevel() == 0) {
            // Uncommitted composed input drops the edit and leaves lastEditName unchanged.
            if (TextBoxController.textBoxOf(owner).isComposing()
                    && TextBoxController.textBoxOf(owner).getComposedText() != null) {
                return;
            }

            String name = e.getEdit().getPresentationName();
            // A new name flushes the earlier run: Typing, Typing, Delete flushes both Typing edits
            // before Delete is added.
            if (!owner.lastEditName.equals("")
                    && !owner.lastEditName.equals(name)) {
                manager.flushPending();
                manager.addToPending(newEdit);
            } else {
                manager.addToPending(newEdit);
            }
            owner.lastEditName = name;

        } else {
            manager.flushPending();
            manager.post((UndoableEdit) newEdit);
        }
    }
}
