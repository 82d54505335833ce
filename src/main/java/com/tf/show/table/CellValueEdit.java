/*
 * Records one attribute change on a table element for undo and redo. The old value is read in the
 * constructor, so the edit must be built before the new value is stored. Undo and redo write the
 * old or new value back into the element's attribute map.
 */
package com.tf.show.table;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * An undo/redo hook for attribute changes of a table element.
 */
class CellValueEdit extends AbstractUndoableEdit {
	private TableElement parent;
	private Object key;
	private Object newValue;
	private Object oldValue;

	private CellValueEdit(TableElement parent, Object key, Object newValue) {
		this.parent = parent;
		this.key = key;
		this.oldValue = parent.getAttribute(key);
		this.newValue = newValue;
	}

	public void undo() throws CannotUndoException {
		super.undo();

		TableElement.attributesOf(parent).put(key, oldValue);
	}

	public void redo() throws CannotRedoException {
		super.redo();
		TableElement.attributesOf(parent).put( key, newValue);
	}

	CellValueEdit(TableElement parent, Object key, Object newValue, PrivateAccessMarker marker) {
		this(parent, key, newValue);
	}
}
