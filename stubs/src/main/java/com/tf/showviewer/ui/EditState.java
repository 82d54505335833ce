// Stand-in for the platform viewer, the edit state of a document pane: unsaved changes and the selection the commands follow.
package com.tf.showviewer.ui;

import com.tf.showviewer.doc.BaseDocumentController;
import com.tf.showviewer.documentview.editor.DocumentEditor;

public class EditState {
    private final ShowViewerUi pane;

    public EditState(ShowViewerUi pane) {
        this.pane = pane;
    }

    /** Updates the commands and paints the views again. */
    public void refresh() {
        clearSelection();
        pane.refresh();
    }

    /** The selection changed: the commands follow it (in the slide editor the action states as after a change of mode). */
    public void clearSelection() {
        if (pane.getActiveView() instanceof DocumentEditor && pane.getApplication().getUiState() != null) {
            pane.getApplication().getUiState().refreshButtons();
        } else {
            pane.refreshState();
        }
    }

    /** A save leaves no unsaved changes. */
    public void setSaved(boolean saved) {
        if (saved) {
            setDirty(false);
        }
    }

    /** Whether the document has unsaved changes (its controller's modified state). */
    public void setDirty(boolean dirty) {
        BaseDocumentController c = pane.getModifyState();
        if (c != null) {
            c.setModified(dirty);
        }
    }
}
