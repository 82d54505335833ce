/*
 * Reverses and replays a view-state change for the slide view as a whole or for one slide,
 * together with a boolean view flag. The constructor chosen sets the mode: the one without a slide
 * sets TYPE_STATE, and the two with a slide set TYPE_SHAPE. Undo applies oldState and oldFlag,
 * redo applies newState and newFlag; each then refreshes the slide panel's thumbnails and repaints
 * the pane.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.ViewState;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

public class ViewStateEdit extends ShowUndoableEdit {

	private ViewState oldState;
	private ViewState newState;
	/**
	 * Both flags stay false when the slide constructor without booleans is used, so undo and redo
	 * then set the view flag to false.
	 */
	private boolean oldFlag, newFlag;

	private static final byte TYPE_STATE = 0;
	private static final byte TYPE_SHAPE = 1;

	/**
	 * Set only by the constructors and read by undo and redo to choose their branch.
	 */
	private byte type = TYPE_STATE;

	private Slide shape;

	public ViewStateEdit(final ShowAppHost c, final ViewState oldState,
			final ViewState newState, final boolean isShowingShapes,
			final boolean prevShowingShapes) {
		super(c);
		type = TYPE_STATE;
		this.oldState = oldState;
		this.newState = newState;
		// The first boolean argument becomes oldFlag, which undo applies, and the second becomes
		// newFlag, which redo applies.
		oldFlag = isShowingShapes;
		newFlag = prevShowingShapes;
	}

	public ViewStateEdit(final ShowAppHost c, final ViewState oldState,
			final ViewState newState, Slide shape,
			final boolean isDrawingShapes, final boolean prevDrawingShapes) {
		super(c);
		type = TYPE_SHAPE;
		this.oldState = oldState;
		this.newState = newState;
		oldFlag = isDrawingShapes;
		newFlag = prevDrawingShapes;
		this.shape = shape;
	}

	public ViewStateEdit(final ShowAppHost c, final ViewState oldState,
			final ViewState newState, Slide shape) {
		super(c);
		type = TYPE_SHAPE;
		this.oldState = oldState;
		this.newState = newState;
		this.shape = shape;
	}

	/**
	 * Clears all references and both flags; type keeps its value.
	 */
	public void die() {
		super.die();

		newState = null;
		oldState = null;
		oldFlag = false;
		newFlag = false;
		shape = null;
	}

	/**
	 * Defers to the base class and adds no merging rules of its own.
	 */
	public boolean addEdit(UndoableEdit edit) {
		return super.addEdit(edit);
	}

	public void redo() throws CannotRedoException {
		super.redo();

		restore();

		if (type == TYPE_STATE) {
			getSlideView().setViewState(newState);
			getSlideView().setViewFlag(newFlag);
			getFrame().getSlidePanel().getThumbnailList()
					.refreshAll();
		} else if (type == TYPE_SHAPE) {
			shape.setViewState(newState);
			getSlideView().setViewFlag(newFlag);

			// The test compares the two stored flags rather than the view's current flag, so undo
			// and redo choose the same refresh scope: all thumbnails when the flags differ, only
			// this slide's when they match.
			if (newFlag != oldFlag) {
				getFrame().getSlidePanel().getThumbnailList()
						.refreshAll();
			} else {
				getFrame().getSlidePanel().getThumbnailList()
						.refreshSlide(shape);
			}

		}

		pane.repaint();
	}

	public void undo() throws CannotUndoException {
		super.undo();

		restore();

		if (type == TYPE_STATE) {
			getSlideView().setViewState(oldState);
			getSlideView().setViewFlag(oldFlag);
			getFrame().getSlidePanel().getThumbnailList()
					.refreshAll();
		} else if (type == TYPE_SHAPE) {
			shape.setViewState(oldState);
			getSlideView().setViewFlag(oldFlag);

			if (newFlag != oldFlag) {
				getFrame().getSlidePanel().getThumbnailList()
						.refreshAll();
			} else {
				getFrame().getSlidePanel().getThumbnailList()
						.refreshSlide(shape);
			}
		}

		pane.repaint();
	}
}
