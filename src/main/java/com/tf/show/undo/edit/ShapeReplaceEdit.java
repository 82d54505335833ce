/*
 * Reverses and replays a layout change on one slide. Undo applies the old LayoutKind and redo the
 * new one through the document controller, and each then selects the slide. die drops the slide
 * and both layouts.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.util.AppLog;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ShapeReplaceEdit extends ShowUndoableEdit {

	private Slide shape;
	private LayoutKind undoValue, redoValue;

	public ShapeReplaceEdit(final ShowAppHost c, final Slide shape,
			final LayoutKind oldLayout, final LayoutKind newLayout) {
		super(c);

		this.shape = shape;
		undoValue = oldLayout;
		redoValue = newLayout;
	}

	public ShapeReplaceEdit(final int viewType, final DocumentViewBase view,
			final Slide shape, final LayoutKind oldLayout,
			final LayoutKind newLayout) {
		super(viewType, view);

		this.shape = shape;
		undoValue = oldLayout;
		redoValue = newLayout;
	}

	public void undo() throws CannotUndoException {
		super.undo();

		restore();

		// The AppLog busy state covers only the applyLayout call, so the selection that follows
		// runs with it cleared.
		AppLog.setBusy(true);
		pane.getDocumentController().applyLayout(shape, undoValue);
		AppLog.setBusy(false);
		pane.selectSlide(null, shape);
	}

	public void redo() throws CannotRedoException {
		super.redo();

		restore();

		AppLog.setBusy(true);
		pane.getDocumentController().applyLayout(shape, redoValue);
		AppLog.setBusy(false);
		pane.selectSlide(null, shape);
	}

	public void die() {
		super.die();

		undoValue = null;
		redoValue = null;
		shape = null;
	}
}
