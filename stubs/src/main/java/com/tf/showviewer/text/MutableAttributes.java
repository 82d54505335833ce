// Stand-in for the platform viewer, changeable text attributes: written from the editor's calls.
package com.tf.showviewer.text;

public interface MutableAttributes extends MutablePropertySet {
    default void put(Object key, Object value) {
        addAttribute(key, value);
    }
}
