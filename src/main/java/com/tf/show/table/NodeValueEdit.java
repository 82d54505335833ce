package com.tf.show.table;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * An undo/redo hook for an attribute change of a table model node.
 */
class NodeValueEdit extends AbstractUndoableEdit {
	private TableNode node;
	private Object key;
	private Object newValue;
	private Object oldValue;

	/**
	 * The old value is read here, so the edit must be created before the attribute changes. The
	 * marker is never read.
	 */
	NodeValueEdit(TableNode node, Object key, Object newValue, PrivateAccessMarker marker) {
		this.node = node;
		this.key = key;
		this.oldValue = node.getAttribute(key);
		this.newValue = newValue;
	}

	public void undo() throws CannotUndoException {
		super.undo();
		node.putAttribute(key, oldValue);
	}

	public void redo() throws CannotRedoException {
		super.redo();
		node.putAttribute(key, newValue);
	}
}
