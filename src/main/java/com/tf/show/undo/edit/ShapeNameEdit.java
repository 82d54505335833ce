/*
 * Reverses and replays a slide rename. Undo applies the old name and redo the new one through the
 * document controller; each then selects the slide if it is not already the current one.
 */
package com.tf.show.undo.edit;

import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentViewBase;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ShapeNameEdit extends ShowUndoableEdit {

	private Slide shape;
	private String undoText, redoText;

	public ShapeNameEdit(final int viewType, final DocumentViewBase view,
			final Slide shape, final String oldName, final String newName) {
		super(viewType, view);

		this.shape = shape;
		undoText = oldName;
		redoText = newName;
	}

	public void undo() throws CannotUndoException {
		super.undo();

		restore();

		// The undo-in-progress flag is raised only around the undo rename; redo renames without
		// it.
		pane.setUndoInProgress(true);

		pane.getDocumentController().renameSlide(null, shape, undoText);

		pane.setUndoInProgress(false);

		reselectShape();
	}

	public void redo() throws CannotRedoException {
		super.redo();

		restore();

		pane.getDocumentController().renameSlide(null, shape, redoText);

		reselectShape();
	}

	private void reselectShape() {
		// select the shape unless it is already the current one
		if (document.getCurrentSlide() != shape) {
			pane.selectSlide(null, shape);
		}
	}

	public void die() {
		super.die();

		shape = null;
	}
}
