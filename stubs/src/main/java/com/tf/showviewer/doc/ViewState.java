// Stand-in for the platform viewer, the view state of a document (mode, zoom, current slide): written from the editor's calls.
package com.tf.showviewer.doc;

/** The slide a view of a document shows, as taken when the state was made. */
public class ViewState {
    private final DocumentModel document;
    private final int slideIndex;

    public ViewState(DocumentModel document) {
        this.document = document;
        slideIndex = document.getCurrentIndex();
    }

    /** Whether the document still shows the slide the state was taken on. */
    public boolean isSynced() {
        return document.getCurrentIndex() == slideIndex;
    }
}
