/*
 * Undoable edit that swaps between two pairs of document styles: undo puts the old pair back in
 * place of the new pair, and redo does the reverse. Both directions share applySlideOrder. The
 * first of a pair always replaces its partner, while the second is added, inserted or replaced
 * depending on which of the two is null. die drops all four references.
 */
package com.tf.show.undo.edit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import com.tf.show.undo.ShowUndoableEdit;
import com.tf.showviewer.doc.DocumentStyles;
import com.tf.showviewer.documentview.DocumentViewBase;

/**
 * Undoable edit that switches between two saved pairs of document styles.
 */
public class SlideMoveEdit extends ShowUndoableEdit {

    private DocumentStyles oldFirst;
    private DocumentStyles oldSecond;
    private DocumentStyles newFirst;
    private DocumentStyles newSecond;


    /**
     * old1 and old2 are the styles before the change and new1 and new2 those after it. The code
     * allows either second entry to be null.
     */
    public SlideMoveEdit(int command, DocumentViewBase documentView, DocumentStyles old1, DocumentStyles old2, DocumentStyles new1, DocumentStyles new2) {
        super(command, documentView);
        oldFirst = old1;
        oldSecond = old2;
        newFirst = new1;
        newSecond = new2;
    }


    public void undo() throws CannotUndoException {
        super.undo();
        restore();
        applySlideOrder(oldFirst, oldSecond, newFirst, newSecond);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        restore();
        applySlideOrder(newFirst, newSecond, oldFirst, oldSecond);
    }


    /**
     * sub1 replaces sub2 in the document. nextSub1 is then settled against nextSub2 in three
     * cases. If nextSub1 is null and nextSub2 is not, nextSub2 is added to the slide list. If
     * nextSub2 is null and nextSub1 is not, nextSub1 is inserted into the document. If both are
     * non-null, nextSub1 replaces nextSub2.
     */
    private void applySlideOrder(DocumentStyles sub1, DocumentStyles nextSub1, DocumentStyles sub2, DocumentStyles nextSub2) {

        // replace the first styles
        document.replaceStyles(sub1, sub2);
        pane.getSlideList().refreshStyles(sub1);

        // then the second ones
        if (nextSub1 == null) {
            if (nextSub2 != null) {
                pane.getSlideList().addStyles(nextSub2);
            }
        } else {
            if (nextSub2 == null) {
                // The insert position is one past the current count: with 5 styles, nextSub1 goes
                // in at 6.
                int row = document.getStylesCount();
                document.insertStyles(nextSub1, row + 1);
                // The inserted styles are shown only when the view is in slide mode.
                if (view.isSlideMode()) {
                    pane.showStyles(this, nextSub1);
                }
            } else {
                document.replaceStyles(nextSub1, nextSub2);
                pane.getSlideList().refreshStyles(nextSub1);
            }
        }

        // The slide list is notified once, with sub1 as the changed styles, after both pairs are
        // handled.
        pane.getSlideList().notifyChange(this, 10, -1, sub1);
    }

    public void die() {
        super.die();
        oldFirst = null;
        oldSecond = null;
        newFirst = null;
        newSecond = null;
    }
}
