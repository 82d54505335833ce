/*
 * Models a table as a tree of elements. Each element has a parent link, an array of children and
 * its own attribute map. setChildren and setAttribute record a CellArrayEdit or CellValueEdit
 * before they change state, and return that edit so the caller can undo it. Sibling lookup scans
 * the parent's children array. equals compares class, attributes and children element by element.
 * Package-level static helpers read or replace children and attributes directly, without creating
 * edits.
 */
package com.tf.show.table;

import com.tf.drawing.ShapeFormat;
import com.tf.showviewer.text.AttributeMap;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.PropertySet;

import java.util.Arrays;

import javax.swing.undo.UndoableEdit;

/**
 * Base class of the table model elements. Each element has attributes, a parent and child elements.
 */
public class TableElement implements TableConstants {

    private TableElement[] children;
    /**
     * Each element owns its own map; the two-argument constructor adds the given properties into
     * it.
     */
    private AttributeMap attributes = new ParagraphAttributes();
    private TableElement parent;

    protected TableElement(TableElement parent) {
        this.parent = parent;
    }

    protected TableElement(TableElement parent, PropertySet attr) {
        this(parent);
        attributes.addAttributes(attr);
    }
    
    protected TableElement getParent() {
        return parent;
    }

    /**
     * children stays null until setChildren or setChildrenOf assigns it, so child access needs one
     * of those calls first.
     */
    protected TableElement getChild(int index) {
        return children[index];
    }

    // Returns the number of children of this element.
    protected int getChildCount() {
        return children.length;
    }

    protected UndoableEdit setChildren(TableElement[] children) {
        // The edit is created while the element still holds its previous children, before the
        // field is overwritten.
        final UndoableEdit undoable = new CellArrayEdit(this, children, null);
        this.children = children;
        return undoable;
    }

    protected Object getAttribute(Object key) {
        return attributes.getAttribute(key);
    }

    protected UndoableEdit setAttribute(Object key, Object value) {
        // returns null when the value is unchanged
        if (getAttribute(key).equals(value)) {
            return null;
        } else {
            final UndoableEdit undoable = new CellValueEdit(this, key, value, null);
            attributes.putAttribute(key, value);
            return undoable;
        }
    }

    protected TableElement getNextSibling() {
        if (parent == null) {
            return null;
        } else {
            // Identity match (==). The loop stops one short of the end because the last child has
            // no next sibling. Example: for children [a,b,c] and this = b, the match is at i=1 and
            // c is returned; for this = c, the result is null.
            for (int i = 0; i < (parent.getChildCount() - 1); i++) {
                if (parent.getChild(i) == this) {
                    return parent.getChild(i + 1);
                }
            }
            return null;
        }
    }

    protected TableElement getPreviousSibling() {
        if (parent == null) {
            return null;
        } else {
            // Mirrors getNextSibling by starting at 1, because the first child has no previous
            // sibling. For [a,b,c] and this = b, a is returned.
            for (int i = 1; i < parent.getChildCount(); i++) {
                if (parent.getChild(i) == this) {
                    return parent.getChild(i - 1);
                }
            }
            return null;
        }
    }

    /**
     * A single format shared by every element; the static block below makes it invisible when the
     * class loads.
     */
    protected static final ShapeFormat DEFAULT_FORMAT = new ShapeFormat();

    static {
        DEFAULT_FORMAT.setVisible(false);
    }

    /**
     * Makes a shallow copy. The clone gets a copied attribute map and a new children array that
     * holds the same child objects, whose parent fields are left as they are.
     * CloneNotSupportedException yields null, which happens when the runtime class does not
     * implement Cloneable.
     */
    public TableElement copy() {
        final Object clone = null;
        try {
            final Object o = super.clone();
            final TableElement other = (TableElement) o;
            other.attributes = (AttributeMap) attributes.copy();
            other.children = new TableElement[children.length];
            System.arraycopy(children, 0, other.children, 0, other.children.length);
            return other;
        } catch (final CloneNotSupportedException e) {
            return null;
        }
    }

    public ShapeFormat getFormat(Object key) {
        return (ShapeFormat) attributes.getAttribute(key);
    }

    /**
     * A stored -1 reads the same as an absent key.
     */
    public int getIntAttribute(Object key) {
        final Integer value = (Integer) attributes.getAttribute(key);
        if (value != null) {
            return value.intValue();
        } else {
            return NOT_FOUND;
        }
    }

    public boolean hasSameAttributes(TableElement element) {
        return attributes.equals(element.attributes);
    }

    public boolean hasSameChildren(TableElement element) {
        // Arrays.equals compares children pairwise with equals, so the comparison recurses down
        // the tree; two null arrays count as equal.
        return Arrays.equals(children, element.children);
    }

    public boolean equals(Object obj) {

        // Comparing getClass values means an instance of a subclass never equals a plain
        // TableElement.
        if (obj != null && obj.getClass().equals(getClass()) && obj instanceof TableElement) {

            final TableElement model = (TableElement) obj;
            if (hasSameAttributes(model) == false) {
                return false;
            }

            if (hasSameChildren(model) == false) {
                return false;
            }

            return true;

        } else {
            return false;
        }

    }

    /**
     * These helpers change state without creating undo edits, unlike setChildren and setAttribute.
     */
    static TableElement[] childrenOf(TableElement element) {
        return element.children;
    }

    static TableElement[] setChildrenOf(TableElement element, TableElement[] newChildren) {
        element.children = newChildren;
        return newChildren;
    }

    static AttributeMap attributesOf(TableElement element) {
        return element.attributes;
    }

}
