/*
 * Wraps another edit and delegates undo, redo and their checks to it, then restores the recorded
 * page and view. A non-significant wrapper also refreshes the slide that was in the drawing
 * control at creation.
 */
package com.tf.show.undo;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.Slide;

import javax.swing.undo.UndoableEdit;

public class ShowWrappedEdit extends ShowUndoableEdit {

    private UndoableEdit edit;

    private boolean significant;

    private Slide slide;

    public ShowWrappedEdit(ShowDocumentPane pane, UndoableEdit edit) {
        this(pane, edit, true);
    }

    public ShowWrappedEdit(ShowDocumentPane pane, UndoableEdit edit, boolean significant) {
        super(pane.getPage(), pane.getActiveView());
        this.edit = edit;
        this.significant = significant;

        slide = pane.getDrawingControl().getSlide();
    }

    public boolean isSignificantEdit() {
        return significant;
    }

    public boolean canRedo() {
        return edit.canRedo();
    }

    public boolean canUndo() {
        return edit.canUndo();
    }

    public void redo() {
        // The base redo checks canRedo, which here asks the wrapped edit, and throws before
        // anything changes if it cannot redo.
        super.redo();

        edit.redo();

        restore();

        if (!significant) {
            pane.getDocumentController().refreshSlide(slide);
        }
    }

    public void undo() {
        super.undo();

        edit.undo();

        restore();

        if (!significant) {
            pane.getDocumentController().refreshSlide(slide);
        }
    }

}
