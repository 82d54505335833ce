/*
 * Undoable edit for a reordering that shows a stored slide after the base class undo or redo and
 * restore. Undo then selects the stored slide list in the sorter when it holds two or more slides.
 * Redo instead records a position before redoing, and afterwards either shows the redo slide or
 * restores the sorter selection at that position.
 */
package com.tf.show.undo.edit;

import java.util.LinkedList;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.sorter.SorterPanel;
import com.tf.show.undo.ShowDocUndoEdit;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.sorter.SorterView;

/**
 * This is a ZOrderEdit undoable edit. It shows one of two slides on
 * undo and redo and restores the sorter selection.
 * 
 * @see com.tf.show.undo.ShowDocUndoEdit
 */
public class ZOrderEdit extends ShowDocUndoEdit {

    private LinkedList sortedShapes;
    private Slide undoTarget;
    private Slide redoTarget;

    public ZOrderEdit(ShowAppHost appHost, Slide ss1, Slide ss2, LinkedList ss) {
        super(appHost.getDocumentView().getDocumentId(), appHost.getDocumentView().getDocumentView());

        this.undoTarget = ss1;
        this.redoTarget = ss2;
        this.sortedShapes = ss;
    }

    public void undo() throws CannotUndoException {
        super.undo();

        restore();

        // apply changed ordering
        pane.showSlide(this, undoTarget);

        // Unlike redo, undo always shows undoTarget first and then reselects the list.
        sortShapes();
    }

    public void redo() throws CannotRedoException {
        // -2 is kept when no selection is active, and the index is read before super.redo, so it
        // reflects the document before the redo step.
        int index = -2;

        if (pane.getActiveView().isSelectionActive()) {
            // When a selection is active the list must hold at least one slide, because get(0)
            // throws on an empty list. For example, a first slide at index 4 gives index 3.
            Slide shape = (Slide) sortedShapes.get(0);
            index = document.indexOfSlide(shape) - 1;
        }

        super.redo();

        restore();

        // redoTarget is shown unless the view is a sorter with an active selection. In that case
        // the view is cast to SorterPanel and the selection is restored at the saved index.
        if (!pane.getActiveView().isSorterView() || !pane.getActiveView().isSelectionActive()) {
            // apply changed ordering
            pane.showSlide(this, redoTarget);
        } else {
            ((SorterPanel) pane.getActiveView()).restoreSelection(index);
        }
    }

    private void sortShapes() {
        if (sortedShapes != null && sortedShapes.size() > 1) {
            if (pane.getActiveView().isSorterView()) {
                ((SorterView) pane.getActiveView()).selectSlides(sortedShapes);
            }
        }
    }

    public void setRedoTarget(Slide redoTarget) {
        this.redoTarget = redoTarget;
    }

    public void setUndoTarget(Slide undoTarget) {
        this.undoTarget = undoTarget;
    }

    public void setSortedShapes(LinkedList sortedSlides) {
        this.sortedShapes = sortedSlides;
    }

    public void die() {
        super.die();
        undoTarget = null;
        redoTarget = null;

        // Clearing empties the shared list object for every holder before the reference is
        // dropped.
        if (sortedShapes != null) {
            sortedShapes.clear();
            sortedShapes = null;
        }
    }
}
