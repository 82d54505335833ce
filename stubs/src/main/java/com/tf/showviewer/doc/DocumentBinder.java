// Stand-in for the platform viewer, binds a document to an application and its filter: written from the editor's calls.
package com.tf.showviewer.doc;

import java.io.IOException;
import java.io.UncheckedIOException;

import com.tf.showviewer.filter.ViewerFilter;

public class DocumentBinder {
    /**
     * Binds the document the filter reads (parsing it first when needed) to the controller, whose
     * state listeners, the application among them, are handed the document (state BOUND); when no
     * listener took it, the application of the controller's previous document is given it.
     */
    public static void bind(ViewerFilter filter, DocumentProvider provider) {
        DocumentModel doc = filter.getDocumentModel();
        if (doc == null) {
            try {
                filter.parse();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            filter.finishParse();
            doc = filter.getDocumentModel();
        }
        if (provider instanceof BaseDocumentController) {
            BaseDocumentController c = (BaseDocumentController) provider;
            Object host = c.document == null ? null : c.document.getHost();
            c.document = doc;
            doc.setController(c);
            c.fireEvent(new DocumentStateEvent(c, DocumentStateEvent.BOUND, doc));
            if (doc.getHost() == null && host != null) {
                doc.setHost(host);
                DocumentModel.invoke(host, "setDocument", new Class<?>[] {DocumentModel.class}, doc);
            }
        }
    }
}
