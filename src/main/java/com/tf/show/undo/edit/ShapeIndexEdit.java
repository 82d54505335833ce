/*
 * Reverses and replays the insertion of a slide at a known position. Undo removes the slide
 * through the document controller, and redo inserts it again at the index given when the edit was
 * built.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentViewBase;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ShapeIndexEdit extends ShowUndoableEdit {

	private Slide shape;
	private int index;

	public ShapeIndexEdit(final ShowAppHost c, final Slide shape,
			final int index) {
		super(c);
		this.shape = shape;
		this.index = index;
	}

	public ShapeIndexEdit(final int viewType, final DocumentViewBase view,
			final Slide shape, final int index) {
		super(viewType, view);
		this.shape = shape;
		this.index = index;
	}

	public void undo() throws CannotUndoException {
		super.undo();

		restore();

		pane.getDocumentController().removeSlide(shape);
	}

	public void redo() throws CannotRedoException {
		super.redo();

		restore();

		pane.getDocumentController().insertSlide(shape, index);
	}

	/**
	 * Drops only the slide reference; index is kept.
	 */
	public void die() {
		super.die();

		shape = null;
	}
}
