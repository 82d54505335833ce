// Stand-in for the platform viewer, an undoable edit of a text document: written from the editor's calls.
package com.tf.showviewer.text.event;

import javax.swing.undo.UndoableEdit;

public class TextUndoEvent extends java.util.EventObject {
    private UndoableEdit edit;

    public TextUndoEvent(Object source) {
        super(source);
    }

    public TextUndoEvent(Object source, UndoableEdit edit) {
        super(source);
        this.edit = edit;
    }

    public UndoableEdit getEdit() {
        return edit;
    }
}
