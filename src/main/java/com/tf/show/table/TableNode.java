package com.tf.show.table;

import com.tf.drawing.BorderFormat;
import com.tf.showviewer.text.MutablePropertySet;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.PropertySet;

/**
 * A TableNode is the node of RowNode or CellNode, which is mainly used in
 * building a table model tree hierarchy of tables.
 * 
 */
class TableNode {

	/**
	 * A subtree of TableNodes. If the array is null, it is considered to be a
	 * leaf and if non-null it is an internal node.
	 */
	private TableNode[] children;

	/**
	 * Attributes of the TableNode.
	 */
	private MutablePropertySet attributes;
	
	
	// ++ initialization
	private void initChildren(int length, PropertySet attr) {
		// Each child gets its own ParagraphAttributes holding attr's entries, so writing to one
		// cell does not reach its siblings.
		children = new TableNode[length];
		for (int i=0; i<length; i++) {
			children[i] = new TableNode();
			children[i].initAttributes(attr);
		}
	}
	
	private void initAttributes(PropertySet attr) {
		if (attr == null) {
			return;
		}
		attributes = new ParagraphAttributes();
		attributes.addAttributes(attr);
	}
	// -- initialization
		
	// ++ accessors
	void setChildren(TableNode[] newChildren) {
		// The array is copied, so later writes to the caller's array do not change this node.
		// setChildrenOf still returns the caller's array.
		children = new TableNode[newChildren.length];
		System.arraycopy(newChildren, 0, children, 0, newChildren.length);
	}
		
	TableNode[] getChildren() {
		return children;
	}
	
	TableNode getChild(int childIdx) {
		return children[childIdx];
	}
	
	/**
	 * A leaf has a null children array, so this throws on a cell.
	 */
	int getChildCount() {
		return children.length;
	}
	
	void resetAttributes(PropertySet newAttr) {
		if (attributes == null) {
			attributes = new ParagraphAttributes();
		}
		attributes.removeAttribute(attributes);
		attributes.replaceAttributes(newAttr);
	}
	
	void putAttribute(Object key, Object attrValue) {
		if (attributes == null) {
			attributes = new ParagraphAttributes();
		}
		// A null value removes the key instead of storing null.
		if (attrValue == null) {
			attributes.removeAttribute(key);
		} else {
			attributes.addAttribute(key, attrValue);			
		}
	}

	Object getAttribute(Object key) {
		if (attributes == null) {
			return null;
		}
		return attributes.getAttribute(key);
	}
	
	int getIntAttribute(Object key) {
		Object value = getAttribute(key);
		// A missing key reads as -1, the no-merge state. A value that is not an Integer throws
		// ClassCastException.
		if (value == null) {
			return -1;
		}
		return ((Integer) value).intValue();
	}
	
	BorderFormat getBorder(Object key) {
		return (BorderFormat) getAttribute(key);
	}
	
	// -- accessors
	
	TableNode deepCopy() {
		// Copies recursively: a leaf stays a leaf, and a node without attributes gets none.
		TableNode ret = new TableNode();
		
		if (children != null) {
			TableNode[] newChildren = new TableNode[children.length];
			for (int i=0; i<children.length; i++) {
				newChildren[i] = children[i].deepCopy();
			}
			ret.children = newChildren;
		}
		
		if (attributes != null) {
			ret.attributes = (MutablePropertySet) attributes.copyAttributes();
		}
		return ret;
	}
	
	// ++ Package methods.
	static void initNode(TableNode node, int length, PropertySet attr) {
		node.initChildren(length, attr);
	}
	
	static TableNode[] childrenOf(TableNode node) {
		return node.children;
	}
	
	static TableNode[] setChildrenOf(TableNode node, TableNode[] newChildren) {
		node.setChildren(newChildren);
		return newChildren;
	}
	// -- Package methods.
}
