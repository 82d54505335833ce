// Stand-in for the platform viewer, the container of the outline view: written from the editor's calls.
package com.tf.showviewer.documentview.outline;

import com.tf.showviewer.ui.ShowViewerUi;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** Shows the outline view the application creates (createView) and registers it with the document pane. */
public abstract class OutlineHostBase extends JPanel {
    protected ShowViewerUi mainUi;
    protected OutlineViewBase outlineView;

    public OutlineHostBase(ShowViewerUi mainUi) {
        super(new BorderLayout());
        this.mainUi = mainUi;
        createView();
        if (outlineView != null) {
            mainUi.registerView(outlineView);
            add(outlineView, BorderLayout.CENTER);
        }
    }

    protected abstract void createView();
}
