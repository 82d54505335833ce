// Stand-in for the platform viewer, listens to changes of the slides of a document: written from the editor's calls.
package com.tf.showviewer.doc;

public interface ViewerDocumentListener extends java.util.EventListener {
    /** Hands the change to the handler the listener defines (onDocumentChange or onDocumentEvent). */
    default void documentChanged(SlideDocument e) {
        onDocumentChange(e);
        onDocumentEvent(e);
    }

    default void onDocumentChange(SlideDocument e) {
    }

    default void onDocumentEvent(SlideDocument e) {
    }
}
