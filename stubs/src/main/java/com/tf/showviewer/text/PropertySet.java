// Stand-in for the platform viewer, a set of text properties (character and paragraph attributes): written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;

/** A set of text attributes; lookups resolve through the parent set, isDefined/contains see only this set. */
public interface PropertySet extends AttributeSet {
    default boolean contains(Object key) {
        return isDefined(key);
    }
}
