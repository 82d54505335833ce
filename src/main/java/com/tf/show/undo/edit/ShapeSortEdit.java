/*
 * Undoable edit that runs the base class undo or redo and restore, then shows one of two stored
 * slides: the first on undo and the second on redo. Only redo also selects the stored slide list
 * in the sorter, and it does so only for lists of two or more.
 */
package com.tf.show.undo.edit;

import java.util.LinkedList;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import com.tf.show.ShowAppHost;
import com.tf.show.undo.ShowDocUndoEdit;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.sorter.SorterView;

/**
 * This is a ShapeSortEdit undoable edit. It shows one of two slides on
 * undo and redo and restores the sorter selection on redo.
 * 
 * @see com.tf.show.undo.ShowDocUndoEdit
 */
public class ShapeSortEdit extends ShowDocUndoEdit {

    private LinkedList sortedShapes;
    private Slide undoTarget;
    private Slide redoTarget;

    /**
     * ss1 becomes the slide shown on undo, ss2 the slide shown on redo, and ss the slides
     * reselected after redo.
     */
    public ShapeSortEdit(ShowAppHost appHost, Slide ss1, Slide ss2, LinkedList ss) {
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
    }

    public void redo() throws CannotRedoException {
        super.redo();

        restore();

        // apply changed ordering
        pane.showSlide(this, redoTarget);

        // Selection is restored only here, after the redo target is shown; undo leaves the sorter
        // selection to showSlide.
        sortShapes();
    }

    private void sortShapes() {
        // A null list, or one with zero or one slide, is skipped, so selectSlides is called only
        // for two or more.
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

        // The list is cleared in place, so any caller sharing it sees it empty after die.
        if (sortedShapes != null) {
            sortedShapes.clear();
            sortedShapes = null;
        }
    }
}
