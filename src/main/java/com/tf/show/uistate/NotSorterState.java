/*
 * Enabled when the application is not locked, has a document, and the document pane is not in note
 * input. Every other pane kind enables it, and the cast requires a ShowAppHost application.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.uistate.UIState;

/**
 * Enabled unless the note input view is active.
 */
public class NotSorterState extends UIState {

    public NotSorterState(IShowApplication app){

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

            if (docView.isNoteInput()) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }
}
