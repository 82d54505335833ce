// Stand-in for the platform viewer, a copy of a document's slides for undo: written from the editor's calls.
package com.tf.showviewer.doc;

import java.util.ArrayList;
import java.util.List;

/** The slides and masters of a document at one moment, to put back on undo. */
public class DocumentSnapshot {
    private final List slides, masters;

    public DocumentSnapshot(DocumentModel document) {
        slides = new ArrayList(document.getSlides());
        masters = new ArrayList(document.getMasters());
    }

    void restore(DocumentModel document) {
        document.getSlides().clear();
        document.getMasters().clear();
        document.getMasters().addAll(masters);
        document.getSlides().addAll(slides);
        document.setChanged(true);
    }
}
