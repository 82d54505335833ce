// Stand-in for the platform viewer, a state change of a document: written from the editor's calls.
package com.tf.showviewer.doc;

public class DocumentStateEvent extends StateEvent {
    /** The state of an event that hands a newly bound document to the application. */
    public static final int BOUND = 2;
    private final transient DocumentModel document;

    public DocumentStateEvent(Object source, int state, DocumentModel document) {
        super(source, state);
        this.document = document;
    }

    public DocumentModel getDocument() {
        return document;
    }
}
