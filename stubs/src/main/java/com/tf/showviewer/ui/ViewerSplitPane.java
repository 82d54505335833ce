// Stand-in for the platform viewer, a split pane of the document pane: written from the editor's calls.
package com.tf.showviewer.ui;

import java.awt.Component;

public class ViewerSplitPane extends javax.swing.JSplitPane {
    protected Component owner;

    public ViewerSplitPane(Component owner, int orientation) {
        super(orientation);
        this.owner = owner;
    }
}
