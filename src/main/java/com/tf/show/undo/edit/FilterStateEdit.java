/*
 * Records filter record changes and toggle flips on slides so they can be reversed and replayed.
 * Callers fill it through addFilterChange, which keeps three lists (slide, old record, new record)
 * aligned by position, and through addToggledShape. Undo and redo both flip the toggle of every
 * recorded slide. They then walk the slides together with the old or new records, set each record
 * and ask the document controller to update that slide.
 */
package com.tf.show.undo.edit;

import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.filter.record.FilterRecord;

import java.util.Iterator;
import java.util.LinkedList;

public class FilterStateEdit extends ShowUndoableEdit {

	/**
	 * Old records, aligned by position with shapes and applied on undo; newFilterRecords holds the
	 * matching records applied on redo.
	 */
	private LinkedList filterRecords;
	private LinkedList newFilterRecords;
	private LinkedList shapes;
	private LinkedList toggledShapes;

	public FilterStateEdit(final int viewType, final DocumentViewBase view) {
		super(viewType, view);
	}

	public void undo() {
		super.undo();

		restore();

		// Flipping rather than assigning restores the toggle only because undo and redo alternate;
		// a slide added twice to toggledShapes is flipped twice per call and ends unchanged.
		if (toggledShapes != null) {
			for (Slide ass : (LinkedList<Slide>) toggledShapes) {
				if (ass != null) {
					boolean b = !ass.isToggled();
					ass.setToggled(b);
				}
			}
		}

		if (shapes != null && filterRecords != null) {
			final Iterator it = shapes.iterator();
			final Iterator iter = filterRecords.iterator();

			// Only the slide iterator drives the loop and the record iterator advances in step, so
			// the two lists must have the same length, as addFilterChange keeps them.
			while (it.hasNext()) {
				final Slide shape = (Slide) it.next();
				final FilterRecord fr = (FilterRecord) iter.next();

				// A null slide is skipped, but its record has already been consumed, so the
				// following pairs stay aligned.
				if (shape != null) {
					shape.setFilterRecord(fr);

					repaintShape(shape);
				}
			}
		}
	}

	public void redo() {
		super.redo();

		restore();

		if (toggledShapes != null) {
			for (Slide ass : (LinkedList<Slide>) toggledShapes) {
				if (ass != null) {
					boolean b = !ass.isToggled();
					ass.setToggled(b);
				}
			}
		}

		if (shapes != null && newFilterRecords != null) {
			final Iterator it = shapes.iterator();
			final Iterator iter = newFilterRecords.iterator();

			while (it.hasNext()) {
				final Slide shape = (Slide) it.next();
				final FilterRecord fr = (FilterRecord) iter.next();

				if (shape != null) {
					shape.setFilterRecord(fr);

					repaintShape(shape);
				}
			}
		}
	}

	public void die() {
		super.die();

		if (filterRecords != null) {
			filterRecords.clear();
			filterRecords = null;
		}

		if (newFilterRecords != null) {
			newFilterRecords.clear();
			newFilterRecords = null;
		}

		if (shapes != null) {
			shapes.clear();
			shapes = null;
		}

		if (toggledShapes != null) {
			toggledShapes.clear();
			toggledShapes = null;
		}
	}

	/**
	 * Call once per changed slide. All three lists grow by one entry together, so the nth slide
	 * pairs with the nth old and nth new record.
	 */
	public void addFilterChange(Slide shape, FilterRecord oldValue,
			FilterRecord newValue) {
		if (shapes == null) {
			shapes = new LinkedList();
		}

		if (filterRecords == null) {
			filterRecords = new LinkedList();
		}

		if (newFilterRecords == null) {
			newFilterRecords = new LinkedList();
		}

		shapes.add(shape);
		filterRecords.add(oldValue);
		newFilterRecords.add(newValue);
	}

	public void addToggledShape(Slide shape) {
		if (toggledShapes == null) {
			toggledShapes = new LinkedList();
		}

		toggledShapes.add(shape);
	}

	/**
	 * Asks the pane's document controller to update the slide once its record has been set.
	 */
	public void repaintShape(final Slide shape) {
		pane.getDocumentController().updateSlide(shape, -1);
	}
}
