// Stand-in for the platform viewer, a changeable set of text properties: written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public interface MutablePropertySet extends PropertySet, MutableAttributeSet {
    /** Drops every attribute of this set, then takes those of the given one. */
    default void replaceAttributes(AttributeSet attrs) {
        removeAttributes(this);
        if (attrs != null) {
            addAttributes(attrs);
        }
    }

    /** A value of null removes the key. */
    default void setAttribute(Object key, Object value) {
        if (value == null) {
            removeAttribute(key);
        } else {
            addAttribute(key, value);
        }
    }
}
