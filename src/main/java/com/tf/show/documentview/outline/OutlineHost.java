/*
 * Hosts the outline pane: createView constructs an OutlineView bound to this host and the UI, then
 * builds its components; getView and getOutlineView return that same view, the latter typed as
 * OutlineView.
 */
package com.tf.show.documentview.outline;

import com.tf.showviewer.documentview.outline.OutlineHostBase;
import com.tf.showviewer.documentview.outline.OutlineViewBase;
import com.tf.showviewer.ui.ShowViewerUi;

public class OutlineHost extends OutlineHostBase {

    public OutlineHost(ShowViewerUi mainUi) {
        super(mainUi);
    }

    protected void createView() {
        outlineView = new OutlineView(this, mainUi);
        outlineView.buildView(mainUi);
    }

    public OutlineViewBase getView() {
        return outlineView;
    }

    public OutlineView getOutlineView() {
        return (OutlineView) outlineView;
    }
}
