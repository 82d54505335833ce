/*
 * Reverses and replays changes to the document's slide-show setup by copying one of two attribute
 * sets into the document's ShowSetup. Show type, loop option and advance option are copied as they
 * are. The slide range is either switched off or set from the attribute and clamped to the
 * document.
 */
package com.tf.show.undo.edit;

import com.tf.show.ui.dlg.SetupShowDialog.ShowSetupAttribute;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.filter.record.ShowSetup;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ShowSetupEdit extends ShowUndoableEdit {

	private ShowSetupAttribute undoAttribute, redoAttribute;

	public ShowSetupEdit(final int viewType, final DocumentViewBase view,
			final ShowSetupAttribute undoAttribute,
			final ShowSetupAttribute redoAttribute) {
		super(viewType, view);

		this.undoAttribute = undoAttribute;
		this.redoAttribute = redoAttribute;
	}

	public void undo() throws CannotUndoException {
		super.undo();

		restore();

		applySetupAttribute(undoAttribute);
	}

	public void redo() throws CannotRedoException {
		super.redo();

		restore();

		applySetupAttribute(redoAttribute);
	}

	private void applySetupAttribute(final ShowSetupAttribute attr) {
		// Without a document or a setup the call does nothing, so the undo or redo has no effect.
		if (document == null)
			return;
		final ShowSetup setup = document.getShowSetup();
		if (setup == null)
			return;
		setup.setShowType(attr.getShowType());
		setup.setLoopOption(attr.getLoopOption());
		// Showing all slides switches the range off and sets both ends to 0.
		if (attr.isAllSlides()) {
			setup.setUseRange(false);
			setup.setStartSlide(0);
			setup.setEndSlide(0);
		} else {
			setup.setUseRange(true);

			// getSlideRange must hold at least two entries, start first and end second.
			final int[] slideRange = attr.getSlideRange();
			int start = slideRange[0];
			int end = slideRange[1];

			// Start is raised to at least 1 and end is lowered to at most the slide count: a range
			// of 0 to 12 in a 10-slide document becomes 1 to 10. Start is not compared with end or
			// with the count.
			if (start <= 0) {
				start = 1;
			}

			if (end > document.getSlideCount()) {
				end = document.getSlideCount();
			}

			setup.setStartSlide(start);
			setup.setEndSlide(end);
		}
		setup.setAdvanceOption(attr.getAdvanceOption());
	}

	public void die() {
		super.die();
	}
}
