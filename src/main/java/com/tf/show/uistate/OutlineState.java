/*
 * Marks the feature as unsupported and computes enablement from the pane kind. The slide editor
 * and the outline are always enabled. A sorter is enabled only with no selected slide and at least
 * one item.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.uistate.UIState;

public class OutlineState extends UIState {

    public OutlineState(IShowApplication app) {
        super(app);
    }

    protected boolean isSupported(){
        return false;
    }
    
    public boolean isEnabled() {
        boolean result = false;

        // if the application is freezed, always disable it
        if (application.isLocked()) {
            result = false;

        } else if (application.hasDocument()) {
            ShowViewerUi ui = ((ShowAppHost)application).getDocumentView();
            DocumentViewBase docView = ui.getDocumentPane();

            if (docView.isSlideEditor()) {
                result = true;

            } else if (docView.isSorterMode()) {
                SorterView sorterView = (SorterView)docView;
                // Example: zero selected out of 5 items gives true; one selected, or an empty
                // sorter, gives false.
                if (sorterView.getSelectionCount() == 0 &&
                        sorterView.getItems().size() > 0) {
                    result = true;
                }
            } else if (docView.isOutline()) {
                result = true;
            }
        }

        return result;
    }
}
