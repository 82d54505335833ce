/*
 * Undoes and redoes a change to the whole document by swapping in one of two stored snapshots.
 * Both undo and redo first run the base class step and restore(), then hand a snapshot to the
 * pane's document controller: undo uses the first snapshot given to the constructor and redo the
 * second.
 */
package com.tf.show.undo.edit;

import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.DocumentSnapshot;
import com.tf.showviewer.documentview.DocumentViewBase;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class DocumentSwapEdit extends ShowUndoableEdit {

	private DocumentSnapshot undoSnapshot, redoSnapshot;

	public DocumentSwapEdit(final int viewType, final DocumentViewBase view,
			final DocumentSnapshot undoSnapshot,
			final DocumentSnapshot redoSnapshot) {
		super(viewType, view);

		this.undoSnapshot = undoSnapshot;
		this.redoSnapshot = redoSnapshot;
	}

	public void undo() throws CannotUndoException {
		super.undo();

		restore();

		pane.getDocumentController().restoreSnapshot(undoSnapshot);
	}

	public void redo() throws CannotRedoException {
		super.redo();

		restore();

		pane.getDocumentController().restoreSnapshot(redoSnapshot);
	}

	public void die() {
		super.die();
	}
}
