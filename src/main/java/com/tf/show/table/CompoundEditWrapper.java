/*
 * Wraps a Swing CompoundEdit that is created only when the first non-empty edit arrives, and until
 * then reports itself empty. Every call forwards to that edit; an empty wrapper answers false or
 * null and ignores undo, redo, die and end. Two static factories build NodeValueEdit and
 * NodeArrayEdit instances.
 */
package com.tf.show.table;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

public class CompoundEditWrapper implements UndoableEdit {
	private CompoundEdit compoundEdit;

	public boolean isEmpty() {
		return compoundEdit == null;
	}


	public void undo() throws CannotUndoException {
		if (compoundEdit != null) compoundEdit.undo();
	}

	public boolean canUndo() {
		if (compoundEdit != null) return compoundEdit.canUndo();
		return false;
	}

	public void redo() throws CannotRedoException {
		if (compoundEdit != null) compoundEdit.redo();
	}

	public boolean canRedo() {
		if (compoundEdit != null) return compoundEdit.canRedo();
		return false;
	}

	public void die() {
		if (compoundEdit != null) compoundEdit.die();
	}

	/**
	 * Until this is called the compound is still in progress, so canUndo stays false.
	 */
	public void endEdit() {
		if (compoundEdit != null) compoundEdit.end();
	}

	/**
	 * Null edits and empty wrappers are dropped but still reported as accepted. Once endEdit has
	 * closed the compound, further edits are refused with false, as CompoundEdit does.
	 */
	public boolean addEdit(UndoableEdit anEdit) {
		if (anEdit != null) {
			if ((anEdit instanceof CompoundEditWrapper) && ((CompoundEditWrapper) anEdit).isEmpty()) {
				// do nothing;
			} else {
				if (compoundEdit == null) compoundEdit = new CompoundEdit();
				return compoundEdit.addEdit(anEdit);
			}
		}
		return true;
	}

	public final static UndoableEdit createFieldEdit(TableNode parent, Object key, Object object) {
		return new NodeValueEdit(parent, key, object, null);
	}


	public final static UndoableEdit createArrayEdit(TableNode parent, TableNode[] array) {
		return new NodeArrayEdit(parent, array);
	}

	public boolean replaceEdit(UndoableEdit anEdit) {
		if (compoundEdit != null) return compoundEdit.replaceEdit(anEdit);
		return false;
	}

	public boolean isSignificant() {
		if (compoundEdit != null) return compoundEdit.isSignificant();
		return false;
	}

	public String getPresentationName() {
		if (compoundEdit != null) return compoundEdit.getPresentationName();
		return null;
	}

	public String getUndoPresentationName() {
		if (compoundEdit != null) return compoundEdit.getUndoPresentationName();
		return null;
	}

	public String getRedoPresentationName() {
		if (compoundEdit != null) return compoundEdit.getRedoPresentationName();
		return null;
	}

}
