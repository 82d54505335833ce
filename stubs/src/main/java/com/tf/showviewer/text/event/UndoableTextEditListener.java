// Stand-in for the platform viewer, a listener to the undoable edits of a text document: written from the editor's calls.
package com.tf.showviewer.text.event;

public interface UndoableTextEditListener extends java.util.EventListener {
    void textEditHappened(TextUndoEvent e);
}
