/*
 * Reverses and replays a visibility change on a list of slides. The constructor takes the new
 * visibility and takes the earlier one to be its opposite, so undo sets every slide to !visible
 * and redo sets it to visible. After setting, the last slide in the list is selected and the edit
 * or list pane is repainted according to the pane mode.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentViewBase;

import java.util.LinkedList;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ShapeVisibilityEdit extends ShowUndoableEdit {

	private LinkedList shapes;
	private boolean visible, previousVisible;

	public ShapeVisibilityEdit(final ShowAppHost c, final LinkedList shapes,
			final boolean visible) {
		super(c);

		this.shapes = shapes;
		this.visible = visible;
		this.previousVisible = !visible;
	}

	public ShapeVisibilityEdit(final int viewType, final DocumentViewBase view,
			final LinkedList shapes, final boolean visible) {
		super(viewType, view);

		this.shapes = shapes;
		this.visible = visible;
		this.previousVisible = !visible;
	}

	public void undo() throws CannotUndoException {
		super.undo();

		restore();

		applyVisibility(previousVisible);
	}

	public void redo() throws CannotRedoException {
		super.redo();

		restore();

		applyVisibility(visible);
	}

	private void applyVisibility(boolean visibility) {
		// An empty list returns before selection and repaint.
		if (shapes.size() == 0) {
			return;
		}

		Slide shape = null;

		for (int i = 0; i < shapes.size(); i++) {
			shape = (Slide) (shapes.get(i));
			// Only slides whose visibility differs are written, so a slide that is already in the
			// target state is left untouched.
			if (shape.getAttribute().isVisible() != visibility) {
				shape.getAttribute().setVisible(visibility);
			}
		}

		// shape holds the last slide from the loop; earlier slides are not selected.
		selectShape(shape);

		// Mode 0 repaints the edit pane and mode 1 the list pane; any other mode repaints neither.
		if (pane.getCurrentMode() == 0) {
			pane.getEditPane().repaint();
		} else if (pane.getCurrentMode() == 1) {
			pane.getListPane().repaint();
		}
	}

	private void selectShape(Slide shape) {
		if (document.getCurrentSlide() != shape) {
			pane.selectSlide(null, shape);
		}
	}

	public void die() {
		super.die();

		// The list was stored as given, so clearing it here also empties the caller's list.
		shapes.clear();
		shapes = null;
	}

}
