/*
 * Single undoable edit that records the page, view, pane, host and document current at creation.
 * restore uses them to switch the pane back to that page and view before the change is replayed,
 * and may also adjust the split panel.
 */
package com.tf.show.undo;

import com.tf.show.ShowAppHost;
import com.tf.show.ui.NavigationSplitPane;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.documentview.DocumentViewBase;

import javax.swing.undo.AbstractUndoableEdit;

public class ShowUndoableEdit extends AbstractUndoableEdit implements UndoContext {

    protected int page;
    protected ShowAppHost host;
    protected DocumentViewBase view;
    protected ShowDocumentPane pane;

    protected DocumentModel document;
    
    public ShowUndoableEdit(ShowAppHost host) {
        this(host.getDocumentView().getPage(), host.getDocumentView().getDocumentView());
    }
    
    public ShowUndoableEdit(int page, DocumentViewBase view) {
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

    public void die() {
        super.die();

        document = null;
        pane = null;
        view = null;
    }
    
    public void restore() {
        if(pane.getPage() != page) {
            pane.setPage(page);
        }

        if(pane.getActiveView() != view) {
            // A busy view is not activated, although the page switch above still stands.
            if(view.isBusy()) {
                return;
            }

            pane.setActiveView(view);

            // The split panel is set only on page 0 in outline mode. Slide mode shows the slide
            // panel, note mode shows the outline panel, and other modes leave it unchanged.
            if(pane.getPage() == 0 && pane.isOutlineMode()) {
                if(view.isSlideMode()) {
                    pane.setSplitState(NavigationSplitPane.SLIDE_PANEL);
                } else if(view.isNoteMode()) {
                    pane.setSplitState(NavigationSplitPane.OUTLINE_PANEL);
                }
            }
        }
    }

}
