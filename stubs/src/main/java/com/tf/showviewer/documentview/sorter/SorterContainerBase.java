// Stand-in for the platform viewer, the container of the slide sorter: written from the editor's calls.
package com.tf.showviewer.documentview.sorter;

import com.tf.showviewer.ui.ShowViewerUi;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** Shows the sorter the application creates (createView). */
public abstract class SorterContainerBase extends JPanel {
    protected ShowViewerUi ui;
    protected SorterView view;

    public SorterContainerBase(ShowViewerUi ui) {
        super(new BorderLayout());
        this.ui = ui;
        createView();
        if (view != null) {
            view.container = this;
            view.wheelTarget = this;
            add(view, BorderLayout.CENTER);
        }
    }

    protected abstract void createView();

    /** Lays the thumbnails out again for the document as it is now. */
    public void refreshSorter() {
        if (view != null) {
            view.refreshSlides();
        }
    }
}
