/*
 * Groups shape replacements on slides and two kinds of flag flips into one undoable step.
 * addShapeValues keeps slides, old shapes and new shapes in three parallel lists, and
 * addFlagOneShape and addFlagTwoShape collect slides whose flags changed. Undo and redo apply the
 * old or new shapes, invert the collected flags, and then update each affected slide once through
 * the document controller. applyUndoValues and applyRedoValues are public and do the same work
 * without the base class undo/redo step or restore().
 */
package com.tf.show.undo.edit;

import com.tf.drawing.Shape2;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentViewBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShapeBatchEdit extends ShowUndoableEdit {

	private List shapes;
	private List oldValues;
	private List newValues;

	private List flagOneShapes;
	private List flagTwoShapes;

	public ShapeBatchEdit(final int viewType, final DocumentViewBase view) {
		super(viewType, view);
	}

	public void undo() {
		super.undo();

		restore();

		applyUndoValues();
	}

	public void redo() {
		super.redo();

		restore();

		applyRedoValues();
	}

	public void applyRedoValues() {
		applyValues(shapes, newValues);
		updateFlags();
		repaintAll();
	}

	public void applyUndoValues() {
		applyValues(shapes, oldValues);
		updateFlags();
		repaintAll();
	}

	/**
	 * The slide iterator drives the loop and the value iterator advances in step, so both lists
	 * must have the same length, as addShapeValues keeps them. A null list means no shape was
	 * recorded.
	 */
	private static final void applyValues(final List shapes, final List values) {
		if (shapes == null || values == null) {
			return;
		}

		final Iterator it = shapes.iterator();
		final Iterator values_it = values.iterator();

		while (it.hasNext()) {
			((Slide) it.next()).setShape((Shape2) values_it.next());
		}
	}

	// Inverts the flags of the collected shapes.
	private void updateFlags() {
		// Because the flags are inverted rather than assigned, undo and redo restore them only
		// when they alternate; a slide added twice to the same list is flipped twice and ends
		// unchanged.
		if (flagOneShapes != null) {
			for (Slide shape : (List<Slide>) flagOneShapes) {
				if (shape != null) {
					boolean updated = !shape.isFlagOne();
					shape.setFlagOne(updated);
				}
			}
		}

		if (flagTwoShapes != null) {
			for (Slide shape : (List<Slide>) flagTwoShapes) {
				if (shape != null) {
					boolean updated = !shape.isFlagTwo();
					shape.setFlagTwo(updated);
				}
			}
		}
	}

	public void die() {
		super.die();

		if (shapes != null) {
			shapes.clear();
			shapes = null;
		}

		if (oldValues != null) {
			oldValues.clear();
			oldValues = null;
		}

		if (newValues != null) {
			newValues.clear();
			newValues = null;
		}

		if (flagOneShapes != null) {
			flagOneShapes.clear();
			flagOneShapes = null;
		}

		if (flagTwoShapes != null) {
			flagTwoShapes.clear();
			flagTwoShapes = null;
		}
	}

	/**
	 * The lists are created on first use, so an edit without any calls keeps them null, and
	 * applyValues and repaintAll then do nothing.
	 */
	public void addShapeValues(Slide shape, Shape2 oldValue, Shape2 newValue) {
		if (shapes == null) {
			shapes = new ArrayList();
		}

		if (oldValues == null) {
			oldValues = new ArrayList();
		}

		if (newValues == null) {
			newValues = new ArrayList();
		}

		shapes.add(shape);
		oldValues.add(oldValue);
		newValues.add(newValue);
	}

	public void addFlagOneShape(Slide shape) {
		if (flagOneShapes == null) {
			flagOneShapes = new ArrayList();
		}

		flagOneShapes.add(shape);
	}

	public void addFlagTwoShape(Slide shape) {
		if (flagTwoShapes == null) {
			flagTwoShapes = new ArrayList();
		}

		flagTwoShapes.add(shape);
	}

	/**
	 * A HashSet merges the three lists, so a slide in both shapes and flagOneShapes gets a single
	 * updateSlide call. The order in which slides are updated is not defined.
	 */
	private void repaintAll() {
		Set all = new HashSet();
		if (shapes != null) {
			all.addAll(shapes);
		}
		if (flagOneShapes != null) {
			all.addAll(flagOneShapes);
		}
		if (flagTwoShapes != null) {
			all.addAll(flagTwoShapes);
		}

		if (!all.isEmpty()) {
			for (Slide shape : (Set<Slide>) all) {
				if (shape != null) {
					pane.getDocumentController().updateSlide(shape, -1);
				}
			}
		}
	}
}
