/*
 * Records where the user leaves a split pane divider after dragging it. The width remaining to its
 * right is stored as the owning ShowDocumentPane's sidebar width and saved sidebar width; a press
 * and release without any drag changes nothing.
 */
package com.tf.show.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

class DividerDragListener implements MouseListener, MouseMotionListener {
    private final ShowDocumentPane owner;
    private int dividerStart;
    private boolean dragged;

    DividerDragListener(ShowDocumentPane owner) {
        this.owner = owner;
        dividerStart = 0;
    }

    public void mouseClicked(MouseEvent arg0) {
    }

    public void mousePressed(MouseEvent arg0) {
        // Assumes the listener is attached to a BasicSplitPaneDivider whose parent is a
        // JSplitPane; any other source throws ClassCastException.
        dividerStart = ((JSplitPane)((BasicSplitPaneDivider) arg0.getSource()).getParent()).getDividerLocation();
    }

    public void mouseReleased(MouseEvent arg0) {
         if (dragged) {
            JSplitPane split = (JSplitPane)((BasicSplitPaneDivider) arg0.getSource()).getParent();
            dividerStart = split.getDividerLocation();
            // Example: pane width 1000, divider at 700 and divider size 8 give a sidebar width of
            // 292.
            owner.sidebarWidth = owner.getSize().width - dividerStart - split.getDividerSize();
            owner.savedSidebarWidth = owner.sidebarWidth;
        }

        // Cleared on every release so the next press starts undragged.
        dragged = false;
    }

    public void mouseEntered(MouseEvent arg0) {
    }

    public void mouseExited(MouseEvent arg0) {
    }

    public void mouseDragged(MouseEvent arg0) {
        dragged = true;
    }

    public void mouseMoved(MouseEvent arg0) {
    }
}
