// Stand-in for the platform viewer, a document filter of an application: reads a source into a document model: written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.showviewer.doc.DocumentModel;

import java.io.IOException;

public interface ViewerFilter {
    /** Reads the source into a new document model. */
    void parse() throws IOException;

    /** Completes the model read by parse (links notes and masters, marks it unmodified). */
    void finishParse();

    DocumentModel getDocumentModel();

    /** The property sets read with the document. */
    FilterResult getResult();
}
