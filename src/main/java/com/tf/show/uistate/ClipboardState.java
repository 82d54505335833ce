/*
 * Decides whether clipboard actions are enabled from the application state and the kind of
 * document pane, checking conditions in a fixed order. A locked application, no document, or a
 * running presentation gives false. An outline or sorter pane needs at least one slide. Note input
 * is always enabled. The outline, sorter and note checks come before the read-only check, so those
 * panes can be enabled even when read-only. In the slide editor, the result depends on the edit
 * index.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.uistate.UIState;

public class ClipboardState extends UIState {

    public ClipboardState(IShowApplication app) {
        super(app);
    }

    public boolean isEnabled() {
        boolean result = false;

        // if the application is freezed, always disable it
        if (getApplication().isLocked()) {
            result = false;

        } else if (getApplication().hasDocument()) {
            // The cast requires the application to be a ShowAppHost.
            ShowViewerUi ui = ((ShowAppHost)getApplication()).getDocumentView();
            DocumentViewBase docView = ui.getDocumentPane();
            int count = getApplication().getDocument().getCount();

            if (getApplication().getDocumentView().isPresenting()) {
                result = false;
            } else if (docView.isOutline()) {
                if (count > 0) {
                    result = true;
                }
            } else if (docView.isSorterMode()) {
                if (count > 0) {
                    result = true;
                }
            } else if (docView.isNoteInput()) {
                result = true;
            } else if (docView.isReadOnly()) {
                result = false;
            } else if (docView.isSlideEditor()) {
                SlideDocumentEditor editor = (SlideDocumentEditor)docView;

                switch (editor.getSlideIndex()) {

                  // Indexes 7 and 8 need an active text box with a selection at least one
                  // character long. Every other index only needs the current slide to hold at
                  // least one shape.
                  case 7:
                  case 8:
                    {
                        TextBoxController textBoxCtr = editor.getActiveTextEditor();
                        if (textBoxCtr != null && textBoxCtr.getTextBox().getSelection().getLength() > 0) {
                            result = true;
                        }
                        break;
                    }
                  default:
                    {
                        Slide selected = editor.getSlide();
                        if ((selected != null) && (selected.getShapeList().size() > 0)) {
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }
}
