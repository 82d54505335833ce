/*
 * Undoable edit that, on both undo and redo, runs the base class step and restore, then shows one
 * stored slide and, when the active view is a sorter view, selects a stored list of slides there.
 * The constructor takes the document id and view from the host's document view. The setters can
 * swap the slide or list before the edit is used, and die releases both.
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
 * This is a ShapeListSortEdit undoable edit. Undo and redo both show the
 * same slide and restore the sorter selection.
 * 
 * @see com.tf.show.undo.ShowDocUndoEdit
 */
public class ShapeListSortEdit extends ShowDocUndoEdit {

    private Slide shape;
    private LinkedList sortedShapes;

    public ShapeListSortEdit(ShowAppHost appHost, Slide shape, LinkedList ss) {
        super(appHost.getDocumentView().getDocumentId(), appHost.getDocumentView().getDocumentView());
        this.shape = shape;
        sortedShapes = ss;
    }

    public void undo() throws CannotUndoException {
        super.undo();

        restore();

        // apply changed ordering
        applySortOrder();
    }

    public void redo() throws CannotRedoException {
        super.redo();

        restore();

        // apply changed ordering
        applySortOrder();
    }

    /**
     * The slide is shown first and the list is selected after it. There is no size check here, so
     * the list is passed on whatever its length. The cast is reached only after isSorterView
     * returns true.
     */
    private void applySortOrder() {
        pane.showSlide(this, shape);
        if (pane.getActiveView().isSorterView()) {
            ((SorterView) pane.getActiveView()).selectSlides(sortedShapes);
        }
    }

    public void setShape(Slide defaultTarget) {
        this.shape = defaultTarget;
    }

    public void setSortedShapes(LinkedList sortedSlides) {
        this.sortedShapes = sortedSlides;
    }

    public void die() {
        super.die();
        shape = null;

        // clear empties the very list object handed in, so any other holder of that LinkedList
        // also sees it emptied.
        if (sortedShapes != null) {
            sortedShapes.clear();
            sortedShapes = null;
        }
    }
}
