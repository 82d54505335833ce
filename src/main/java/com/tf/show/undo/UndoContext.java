/*
 * Context of an edit: its host, document, pane and view, plus restore, which returns the pane to
 * them.
 */
package com.tf.show.undo;

import com.tf.show.ShowAppHost;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.documentview.DocumentViewBase;

public interface UndoContext {

    ShowAppHost getHost();
    
    DocumentModel getDocument();
    
    ShowDocumentPane getPane();
    
    DocumentViewBase getView();

    void restore();
}
