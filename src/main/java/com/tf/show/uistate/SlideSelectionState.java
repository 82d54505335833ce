/*
 * Decides whether slide selection is enabled by checking in order: lock, document, an empty
 * document view, then the pane kind. The outline needs at least one slide. The sorter needs no
 * current selection and at least one item. Note input and read-only panes are disabled. In the
 * slide editor, only edit indexes 2 to 6, 8 and 9 enable it.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.uistate.UIState;

/**
 * enable the slide select action
 */
public class SlideSelectionState extends UIState {

    public SlideSelectionState(IShowApplication app){

        super(app);
    }

    public boolean isEnabled() {
        boolean enable = false;

        // if the application is freezed, always disable it
        if (getApplication().isLocked()) {
            enable = false;
        } else if (getApplication().hasDocument()) {
            ShowAppHost host = (ShowAppHost) getApplication();
            ShowViewerUi ui = host.getDocumentView();
            DocumentViewBase docView = ui.getDocumentPane();
            
            // disable when the document is empty
            if (host.getDocumentView().isEmpty()) {
            	enable = false;
            } else if (docView.isOutline()) {
                if (getApplication().getDocument().getCount() > 0) {
                    enable = true;
                }
            } else if (docView.isSorterMode()) {
                SorterView sorterView = (SorterView)docView;
                if (sorterView.getSelectionCount() == 0 &&
                        sorterView.getItems().size() > 0) {
                    enable = true;
                }
            } else if (docView.isNoteInput()) {
                enable = false;
                
            } else if (docView.isReadOnly()) {
                enable = false;
            } else if (docView.isSlideEditor()) {
                SlideDocumentEditor editor = (SlideDocumentEditor) docView;

                // Index 7 is left out of the enabled set, so it falls to the default and gives
                // false, as do 0, 1 and anything above 9.
                switch (editor.getSlideIndex()) {
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 8:
                  case 9:
                    enable = true;
                    break;

                  default:
                    enable = false;
                    break;
                }
            }
        }

        return enable;
    }
}
