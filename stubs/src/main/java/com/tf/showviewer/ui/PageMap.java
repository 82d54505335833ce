// Stand-in for the platform viewer, maps offsets of the outline text to the slides they belong to.
package com.tf.showviewer.ui;

import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.outline.OutlineViewBase;
import com.tf.showviewer.text.outlinetext.OutlineTextView;
import com.tf.showviewer.util.ViewportUtil;

public class PageMap {
    private final ShowViewerUi pane;

    public PageMap(ShowViewerUi pane) {
        this.pane = pane;
    }

    /** The index of the slide whose outline text holds the offset; -1 without an active outline. */
    public int getPageIndex(int offset) {
        DocumentViewBase v = pane.getActiveView();
        if (!(v instanceof OutlineViewBase) || ((OutlineViewBase) v).getOutlineTextPane() == null) {
            return -1;
        }
        return ViewportUtil.slideIndexAt(((OutlineTextView) ((OutlineViewBase) v).getOutlineTextPane()).getTextModel(), offset);
    }
}
