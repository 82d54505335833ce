/*
 * Records a swap of a table element's child array for undo and redo. The constructor snapshots the
 * current children as the old state, so it must run before the new array is installed. Each undo
 * or redo installs a fresh copy, so the stored snapshots stay unchanged.
 */
package com.tf.show.table;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * An undo/redo hook for changes in table cell arrays.
 */
class CellArrayEdit extends AbstractUndoableEdit {
	private TableElement parent;
	private TableElement[] newCells;
	private TableElement[] oldCells;

	private CellArrayEdit(TableElement parent, TableElement[] newCells) {
		this.parent = parent;
		this.newCells = copyCells(newCells);
		this.oldCells = copyCells(TableElement.childrenOf(parent));
	}

	private TableElement[] copyCells(TableElement[] source) {
		TableElement[] target = new TableElement[source.length];
		System.arraycopy(source, 0, target, 0, source.length);
		return target;
	}

	public void undo() throws CannotUndoException {
		// super.undo() runs first, so an edit in the wrong state throws before any children
		// change.
		super.undo();

		TableElement.setChildrenOf(parent, copyCells(oldCells));
	}

	public void redo() throws CannotRedoException {
		super.redo();
		TableElement.setChildrenOf(parent, copyCells(newCells));
	}

	CellArrayEdit(TableElement parent, TableElement[] newCells, PrivateAccessMarker marker) {
		this(parent, newCells);
	}
}
