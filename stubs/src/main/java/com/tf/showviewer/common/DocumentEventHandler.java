// Stand-in for the platform viewer, handles document events of an application: written from the editor's calls.
package com.tf.showviewer.common;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.doc.ViewerDocumentListener;

/**
 * Follows the changes of the application's document (slides inserted, removed, selected, moved...)
 * and brings the application's command states up to date.
 */
public class DocumentEventHandler implements ViewerDocumentListener {
    private final IShowApplication application;
    private DocumentModel document;
    private boolean listening;

    public DocumentEventHandler(IShowApplication application) {
        this.application = application;
    }

    /** The application's new document; the pane hands this handler each change of it. */
    public void setDocument(DocumentModel document) {
        this.document = document;
        if (!listening && application.getDocumentView() != null) {
            application.getDocumentView().addDocumentListener(this);
            listening = true;
        }
    }

    public void documentChanged(SlideDocument e) {
        if (document != null && application.getUiState() != null) {
            application.getUiState().refreshStatus();
        }
    }
}
