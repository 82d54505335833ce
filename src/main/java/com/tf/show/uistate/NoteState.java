/*
 * Enabled only when the application is unlocked, has a document, and its document pane is a
 * ClipboardHandler whose canPaste returns true. Every other case returns false.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.ClipboardHandler;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.uistate.UIState;

/**
 * Enabled when the active document view can paste.
 */
public class NoteState extends UIState {

    public NoteState(IShowApplication app) {
        super(app);
    }

    public boolean isEnabled() {
        boolean result = false;

        // if the application is freezed, always disable it
        if (getApplication().isLocked()) {
            // Returns early, so a locked application never reaches the pane lookup.
            return result;
        }

        IShowApplication app = getApplication();
        if (app.hasDocument()) {
            ShowViewerUi ui = ((ShowAppHost)getApplication()).getDocumentView();
            DocumentViewBase docView = ui.getDocumentPane();

            if (docView instanceof ClipboardHandler) {
                result = ((ClipboardHandler)docView).canPaste();
            }
        }
        return result;
    }
}
