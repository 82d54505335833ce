/*
 * Reverses and replays a slide removal. The constructor records the slide's current index in the
 * document, undo reinserts the slide at that index and redo removes it again. The edit must
 * therefore be built while the slide is still in the document.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentViewBase;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ShapeZOrderEdit extends ShowUndoableEdit {

	private Slide shape;
	private int index;

	public ShapeZOrderEdit(final ShowAppHost c, final Slide shape) {
		super(c);
		this.shape = shape;
		index = document.indexOf(shape);
	}

	public ShapeZOrderEdit(final int viewType, final DocumentViewBase view,
			final Slide shape) {
		super(viewType, view);
		this.shape = shape;
		index = document.indexOf(shape);
	}

	public void undo() throws CannotUndoException {
		super.undo();

		restore();

		pane.getDocumentController().insertSlide(shape, index);
	}

	public void redo() throws CannotRedoException {
		super.redo();

		restore();

		pane.getDocumentController().removeSlide(shape);
	}

	public void die() {
		super.die();

		shape = null;
	}
}
