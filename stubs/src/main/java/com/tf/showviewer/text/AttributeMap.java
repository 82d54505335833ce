// Stand-in for the platform viewer, a map of text attributes: written from the editor's calls.
package com.tf.showviewer.text;

public interface AttributeMap extends MutableTextAttributeSet {
    default void put(Object key, Object value) {
        setAttribute(key, value);
    }

    default void putAttribute(Object key, Object value) {
        setAttribute(key, value);
    }

    default AttributeMap copy() {
        return new ParagraphAttributes(this);
    }
}
