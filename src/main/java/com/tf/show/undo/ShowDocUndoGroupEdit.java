/*
 * Compound edit that asks the document controller to refresh the slide shown in the pane when the
 * group was created. It does so after each undo or redo.
 */
package com.tf.show.undo;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.Slide;

public class ShowDocUndoGroupEdit extends ShowDocUndoEdit {

    private ShowDocumentPane pane;

    private Slide slide;

    public ShowDocUndoGroupEdit(ShowDocumentPane pane) {
        super(pane.getPage(), pane.getActiveView());
        this.pane = pane;
        slide = pane.getDrawingControl().getSlide();
    }

    public void undo() {
        super.undo();

        pane.getDocumentController().refreshSlide(slide);
    }
    
    public void redo() {
        super.redo();

        pane.getDocumentController().refreshSlide(slide);
    }
}
