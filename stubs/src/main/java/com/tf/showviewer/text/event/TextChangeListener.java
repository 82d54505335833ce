// Stand-in for the platform viewer, a listener to the changes of a text document: written from the editor's calls.
package com.tf.showviewer.text.event;

/** Text was inserted, removed, or its attributes changed (the on... forms are the same three events). */
public interface TextChangeListener extends java.util.EventListener {
    default void insertUpdate(TextChangeEvent e) {
        onTextUpdated(e);
    }

    default void removeUpdate(TextChangeEvent e) {
        onTextRemoved(e);
    }

    default void changedUpdate(TextChangeEvent e) {
        onTextCleared(e);
    }

    default void onTextUpdated(TextChangeEvent e) {
    }

    default void onTextRemoved(TextChangeEvent e) {
    }

    default void onTextCleared(TextChangeEvent e) {
    }
}
