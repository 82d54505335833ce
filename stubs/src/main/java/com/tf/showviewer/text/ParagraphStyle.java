// Stand-in for the platform viewer, the style of a paragraph: written from the editor's calls.
package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;

public interface ParagraphStyle extends RunAttributes {
    default void apply(AttributeSet attrs) {
        addAttributes(attrs);
    }

    default void applyProperties(AttributeSet attrs) {
        replaceAttributes(attrs);
    }

    default Object getProperty(Object key) {
        return getAttribute(key);
    }

    default void setProperty(Object key, Object value) {
        setAttribute(key, value);
    }
}
