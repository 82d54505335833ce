/*
 * Groups several edits into one undo step and records the page, view, pane, host and document
 * current when the group was created, so restore can bring the pane back to where the edits were
 * made. The group must be ended before it is posted, because a compound still in progress reports
 * canUndo as false.
 */
package com.tf.show.undo;

import com.tf.show.ShowAppHost;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.documentview.DocumentViewBase;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

public class ShowDocUndoEdit extends CompoundEdit implements UndoContext {

    protected int page;
    protected ShowAppHost host;
    protected DocumentViewBase view;
    protected ShowDocumentPane pane;

    protected DocumentModel document;
    
    public ShowDocUndoEdit(ShowAppHost host) {
        this(host.getDocumentView().getPage(), host.getDocumentView().getDocumentView());
    }
    
    public ShowDocUndoEdit(int page, DocumentViewBase view) {
        this.page = page;
        this.view = view;
        // The view's pane must be a ShowDocumentPane, or the cast throws.
        this.pane = (ShowDocumentPane) view.getPane();
        this.host = pane.getHost();
        
        this.document = view.getDocument();
    }

    public DocumentModel getDocument() {
        return document;
    }
    
    public ShowDocumentPane getPane() {
        return pane;
    }
    
    public DocumentViewBase getView() {
        return view;
    }

    public ShowAppHost getHost() {
        return host;
    }

    public boolean addEdit(UndoableEdit anEdit) {
        return super.addEdit(anEdit);
    }

    public void end() {
        super.end();
    }

    /**
     * After die, document, pane and view are null, so restore can no longer be called on this
     * edit.
     */
    public void die() {
        super.die();

        document = null;
        pane = null;
        view = null;
    }
    
    public void restore() {
        if (pane.getPage() != page) {
            pane.setPage(page);
        }
        pane.setActiveView(view);

        if (view.isSlideMode()) {
            pane.setActiveView(view);
        }
    }

}
