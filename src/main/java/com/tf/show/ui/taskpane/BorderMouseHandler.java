/*
 * Mouse listener on a ComboPopupMenu's invoker. A left press toggles the popup, and the invoker's
 * border switches between highlight and normal as the pointer enters or leaves and as the popup
 * opens or closes.
 */
package com.tf.show.ui.taskpane;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class BorderMouseHandler extends MouseAdapter {

    private final ComboPopupMenu owner;

    BorderMouseHandler(ComboPopupMenu owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e) && ComboPopupMenu.invokerOf(owner).isEnabled()) {
            owner.togglePopup();
            // If the toggle just closed the popup, the pointer is still over the invoker, so the
            // invoker keeps the highlight.
            if (!owner.isVisible()) {
                ComboPopupMenu.invokerOf(owner).setBorder(ComboPopupMenu.highlightBorderOf(owner));
            }
        }
    }

    public void mouseReleased(MouseEvent e) {

    }

    public void mouseEntered(MouseEvent e) {
        ComboPopupMenu.invokerOf(owner).setBorder(ComboPopupMenu.highlightBorderOf(owner));
    }

    /**
     * While the popup is open, the highlight stays even after the pointer leaves.
     */
    public void mouseExited(MouseEvent e) {
        if (owner.isVisible()) {
            ComboPopupMenu.invokerOf(owner).setBorder(ComboPopupMenu.highlightBorderOf(owner));
        } else {
            ComboPopupMenu.invokerOf(owner).setBorder(ComboPopupMenu.normalBorderOf(owner));
        }
    }
}
