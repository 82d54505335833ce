/*
 * Reverses and replays moving a slide from oldIndex to newIndex through the document controller's
 * moveSlide. Redo passes newIndex unchanged, while undo adjusts its target by the direction of the
 * move.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentViewBase;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ShapeMoveEdit extends ShowUndoableEdit {

	private Slide shape;
	private int oldIndex, newIndex;

	public ShapeMoveEdit(final ShowAppHost c, final Slide shape,
			final int oldIndex, final int newIndex) {
		super(c);

		this.shape = shape;
		this.oldIndex = oldIndex;
		this.newIndex = newIndex;
	}

	public ShapeMoveEdit(final int viewType, final DocumentViewBase view,
			final Slide shape, final int oldIndex, final int newIndex) {
		super(viewType, view);

		this.shape = shape;
		this.oldIndex = oldIndex;
		this.newIndex = newIndex;
	}

	public void undo() throws CannotUndoException {
		super.undo();

		restore();

		// A move toward the front adds one: after a move from 5 to 2, undo passes 6; after a move
		// from 2 to 5, undo passes 2.
		int newMaxIndex = (oldIndex > newIndex) ? oldIndex + 1 : oldIndex;
		pane.getDocumentController().moveSlide(shape, newMaxIndex);
	}

	public void redo() throws CannotRedoException {
		super.redo();

		restore();

		pane.getDocumentController().moveSlide(shape, newIndex);
	}

	public void die() {
		super.die();

		shape = null;
	}
}
