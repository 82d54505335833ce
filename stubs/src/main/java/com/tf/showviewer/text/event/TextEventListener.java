// Stand-in for the platform viewer, a listener to a text box's selection: written from the editor's calls.
package com.tf.showviewer.text.event;

public interface TextEventListener extends java.util.EventListener {
    default void onSelectionChanged(SelectionEvent e) {
    }
}
