/*
 * Restores attribute values on a group of slides. captureUndoState is called before the change
 * with the slides about to change: it keeps that list and snapshots each slide's attribute.
 * captureRedoState, called afterwards, snapshots the attributes again but keeps the same slide
 * list. Undo and redo pair slides with stored attributes by position, apply them, then select the
 * document's current slide.
 */
package com.tf.show.undo.edit;

import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.filter.record.ShapeAttribute;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ShapeAttributeListEdit extends ShowUndoableEdit {

	private List shapes;
	private List oldValues;
	private List newValues;

	public ShapeAttributeListEdit(final int viewType,
			final DocumentViewBase view) {
		super(viewType, view);
	}

	public void undo() {
		super.undo();

		restore();

		// With nothing captured (a null or empty list was given) there is nothing to apply, and
		// this early exit also skips the selection step.
		if (shapes == null || oldValues == null) {
			return;
		}

		final Iterator it = shapes.iterator();
		final Iterator iter = oldValues.iterator();

		Slide shape = null;
		ShapeAttribute oldValue;
		// Stops at the shorter list: with three slides captured for undo and two attributes
		// captured for redo, redo sets only the first two slides.
		while (it.hasNext() && iter.hasNext()) {
			shape = (Slide) it.next();
			oldValue = (ShapeAttribute) iter.next();

			if (shape != null) {
				shape.setAttribute(oldValue);

			}
		}

		// Select the object after setting its value
		notifySelection();
	}

	public void redo() {
		super.redo();

		restore();

		if (shapes == null || newValues == null) {
			return;
		}

		final Iterator it = shapes.iterator();
		final Iterator iter = newValues.iterator();

		Slide shape = null;
		ShapeAttribute newValue;
		while (it.hasNext() && iter.hasNext()) {
			shape = (Slide) it.next();
			newValue = (ShapeAttribute) iter.next();

			if (shape != null) {
				shape.setAttribute(newValue);

			}
		}

		// Select the object after setting its value
		notifySelection();
	}

	public void die() {
		super.die();

		if (shapes != null) {
			// the list is the caller's (on Apply to All the document's own slides): only let go of it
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
	}

	/**
	 * A null or empty list is ignored and leaves any earlier capture in place. The list is stored
	 * as given, so later changes to it change which slides undo and redo touch.
	 */
	public void captureUndoState(final List shs) {
		if (shs == null || shs.size() < 1) {
			return;
		}

		shapes = shs;
		if (oldValues == null) {
			oldValues = new LinkedList();
		}

		oldValues.clear();
		final Iterator it = shapes.iterator();

		while (it.hasNext()) {
			oldValues.add(((Slide) it.next()).getAttribute());
		}
	}

	/**
	 * Reads attributes from shs but pairs them with the slide list kept by captureUndoState, so
	 * shs must list the same slides in the same order.
	 */
	public void captureRedoState(final List shs) {
		if (shs == null || shs.size() < 1) {
			return;
		}

		if (newValues == null) {
			newValues = new LinkedList();
		}

		newValues.clear();
		final Iterator it = shs.iterator();

		while (it.hasNext()) {
			newValues.add(((Slide) it.next()).getAttribute());
		}
	}

	/**
	 * Passes this edit as the selection source, whereas ShapeNameEdit, ShapeReplaceEdit and
	 * ShapeVisibilityEdit pass null.
	 */
	private void notifySelection() {
		final Slide shape = document.getCurrentSlide();

		pane.selectSlide(this, shape);
	}
}
