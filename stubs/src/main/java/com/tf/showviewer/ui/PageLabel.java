// Stand-in for the platform viewer, shows the number of the current page of a view ("3 / 12").
package com.tf.showviewer.ui;

import com.tf.showviewer.action.ShowActionMap;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.doc.ViewerDocumentListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PageLabel extends JLabel {
    private ShowViewerUi viewer;
    private final ViewerDocumentListener listener = new ViewerDocumentListener() {
        public void documentChanged(SlideDocument e) {
            refresh();
        }
    };

    public PageLabel(ShowActionMap actions) {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    /** Follows the current slide of the pane. */
    public void setViewer(ShowViewerUi viewer) {
        if (this.viewer != null) {
            this.viewer.removeDocumentListener(listener);
        }
        this.viewer = viewer;
        viewer.addDocumentListener(listener);
        refresh();
    }

    public void refresh() {
        DocumentModel d = viewer == null ? null : viewer.getDocument();
        setText(d == null || d.getSlideCount() == 0 ? "" : (d.getCurrentSlideIndex() + 1) + " / " + d.getSlideCount());
    }
}
