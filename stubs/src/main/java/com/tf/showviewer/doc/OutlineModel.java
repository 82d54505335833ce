// Stand-in for the platform viewer, the outline of a document: written from the editor's calls.
package com.tf.showviewer.doc;

/** The outline of a document: its slides in order, as the outline text shows them. */
public class OutlineModel {
    private final DocumentModel document;

    public OutlineModel(DocumentModel document) {
        this.document = document;
    }

    public Slide getSlide(int index) {
        return document.getSlide(index);
    }
}
