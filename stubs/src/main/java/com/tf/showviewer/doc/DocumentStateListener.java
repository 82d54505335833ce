// Stand-in for the platform viewer, listens to state changes of a document: written from the editor's calls.
package com.tf.showviewer.doc;

public interface DocumentStateListener extends DocumentChangeListener {
    void onDocumentStateChanged(DocumentStateEvent e);

    void setDocument(DocumentModel document);

    /** A bound document (state 2) is taken as this listener's document; other states go to onDocumentStateChanged. */
    default void stateChanged(StateEvent e) {
        if (e.getState() == DocumentStateEvent.BOUND && e instanceof DocumentStateEvent) {
            DocumentModel doc = ((DocumentStateEvent) e).getDocument();
            if (doc != null) {
                doc.setHost(this);
            }
            setDocument(doc);
        } else {
            onDocumentStateChanged(e instanceof DocumentStateEvent ? (DocumentStateEvent) e : new DocumentStateEvent(e.getSource(), e.getState(), null));
        }
    }
}
