/*
 * Enabled when the application is not locked, has a document, and its document pane is not
 * read-only. Any other kind of pane counts, and the cast requires a ShowAppHost application.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.uistate.UIState;

/**
 * Enabled unless the document view is read only.
 */
public class NotOutlineState extends UIState {

    public NotOutlineState(IShowApplication app){
        
        super(app);
    }
    
    public boolean isEnabled() {
        boolean result = false;

        // if the application is freezed, always disable it
        if (application.isLocked()) {
            result = false;
        } else if (application.hasDocument()){
            ShowViewerUi ui = ((ShowAppHost)application).getDocumentView();
            DocumentViewBase docView = ui.getDocumentPane();
            if (docView.isReadOnly()) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }
}
