package com.tf.show.table;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * An undo/redo hook for a change of the children of a table model node. The current children are
 * captured here, so the edit must be created before they are replaced.
 */
class NodeArrayEdit extends AbstractUndoableEdit {
	private TableNode parent;
	private TableNode[] newChildren;
	private TableNode[] oldChildren;

	NodeArrayEdit(TableNode parent, TableNode[] newChildren) {
		this.parent = parent;
		this.newChildren = (TableNode[]) newChildren.clone();
		this.oldChildren = (TableNode[]) TableNode.childrenOf(parent).clone();
	}

	public void undo() throws CannotUndoException {
		super.undo();
		TableNode.setChildrenOf(parent, oldChildren);
	}

	public void redo() throws CannotRedoException {
		super.redo();
		TableNode.setChildrenOf(parent, newChildren);
	}
}
