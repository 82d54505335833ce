// Stand-in for the platform viewer, shows the context menu of a type at the mouse.
package com.tf.showviewer.ui;

import com.tf.common.control.ContextPopup;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class PopupMenuHandler {
    private final ShowViewerUi pane;

    public PopupMenuHandler(ShowViewerUi pane) {
        this.pane = pane;
    }

    public void show(MouseEvent e, int type) {
        ContextPopup p = pane.createContextPopup(type, (JComponent) e.getComponent());
        if (p != null) {
            p.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
