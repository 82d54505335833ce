package com.tf.show.ui;

import com.tf.showviewer.ui.ViewerSplitPane;

/**
 * The split of the views (left) and the task pane (right). When the document pane is resized the
 * task pane keeps its width (the owner's sidebarWidth, 0 while it is hidden).
 */
class ResizableSplitPane extends ViewerSplitPane {

    private final ShowDocumentPane pane;

    ResizableSplitPane(ShowDocumentPane pane, int orientation) {
        super(pane, orientation);
        this.pane = pane;
        setContinuousLayout(true);
        setResizeWeight(1.0);
    }

    public void setBounds(int x, int y, int width, int height) {
        boolean resized = width != getWidth();
        super.setBounds(x, y, width, height);
        if (resized) {
            setDividerLocation(width - pane.sidebarWidth - getDividerSize());
        }
    }
}
