/*
 * Wraps another UndoableEdit so that it runs with the pane's undo-in-progress flag raised and, in
 * outline view, keeps the outline's scroll position in step. When built in outline view it records
 * the caret's page and the scroll offsets, and the first undo records the page and offsets at that
 * moment as the final position. Undo returns to the initial scroll and redo to the final one.
 * setEdit must be called before undo, redo, canUndo or canRedo.
 */
package com.tf.show.undo.edit;

import com.tf.show.documentview.outline.OutlineView;
import com.tf.show.text.OutlineTextEditor;
import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.util.ViewportUtil;

import javax.swing.undo.UndoableEdit;

public class UndoableWrapperEdit extends ShowUndoableEdit {
	UndoableEdit edit;
	boolean outlineEnabled = false;
	OutlineTextEditor outline = null;
	/**
	 * -1 marks a position that has not been recorded; the final values stay -1 until the first
	 * undo.
	 */
	int initialPage = -1, initialScrollX = -1, initialScrollY = -1, finalPage = -1, finalScrollX = -1, finalScrollY = -1;
	
	private boolean significant = true;
	public void setSignificant(final boolean significant) {
		this.significant = significant;
	}
	public boolean isSignificant() {
		return this.significant;
	}
	
	public UndoableWrapperEdit(final int viewType, final DocumentViewBase view) {
		super(viewType, view);
		outlineEnabled = view.getViewController().getActiveView().isOutlineView();
		if (outlineEnabled) {
			outline = (OutlineTextEditor) ((OutlineView) (Object) view.getViewController().getActiveView()).getOutlineText();
			initialPage = pane.getPageMap().getPageIndex(pane.getCaretPosition());
			initialScrollX = outline.getScrollX();
			initialScrollY = outline.getScrollY();
		}

	}

	public void setEdit(UndoableEdit edit) {
		this.edit = edit;
	}

	public void undo() {
		restore();
		
		if (outlineEnabled) {
			// Only the first undo captures the final position, so every later redo returns to the
			// position held just before that first undo.
			if (finalPage == -1) {
				finalPage = pane.getPageMap().getPageIndex(pane.getCaretPosition());
				finalScrollX = outline.getScrollX();
				finalScrollY = outline.getScrollY();
			}
		}
		
		// A wrapped edit that cannot undo is skipped, but the outline scroll is still restored
		// afterwards.
		if (edit.canUndo()) {
			pane.setUndoInProgress(true);
			edit.undo();
			pane.setUndoInProgress(false);
		} 
		
		if (outlineEnabled) {			
			outline.restoreScroll(initialScrollX, initialScrollY);
			outline.updateScroll(initialScrollX, initialScrollY);
		}
	}

	public void redo() {
		restore();
		
		if (edit.canRedo()) {
			pane.setUndoInProgress(true);
			edit.redo();
			pane.setUndoInProgress(false);
		} 
		
		if (outlineEnabled) {
			// On the same page the exact offsets are restored. On another page the outline scrolls
			// to the start offset of finalPage, and that offset is passed as both scroll values.
			if (finalPage == initialPage) {
				outline.restoreScroll(finalScrollX, finalScrollY);
				outline.updateScroll(finalScrollX, finalScrollY);
			} else {
				int targetScrollPos = ViewportUtil.getPageOffset(outline.getTextDocument(), finalPage);
				outline.scrollToOffset(targetScrollPos);
				outline.updateScroll(targetScrollPos,
						targetScrollPos);
			}
		}
	}

	/**
	 * Availability follows the wrapped edit; undo and redo here do not call the base class
	 * versions.
	 */
	public boolean canUndo() {
		return edit.canUndo();
	}

	public boolean canRedo() {
		return edit.canRedo();
	}


}
