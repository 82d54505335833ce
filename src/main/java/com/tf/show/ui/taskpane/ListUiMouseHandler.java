/*
 * Mouse listener for a DropDownListUI. A press opens the popup only while the list is in
 * SINGLE_SELECTION state, and a release moves a list whose state equals NO_INDEX back to
 * SINGLE_SELECTION.
 */
package com.tf.show.ui.taskpane;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListUiMouseHandler extends MouseAdapter {

    private final DropDownListUI owner;

    ListUiMouseHandler(DropDownListUI owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        if (((ListPanel) DropDownListUI.getJList(owner)).getState() == ListPanel.SINGLE_SELECTION) {
            owner.showPopup();
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (((ListPanel) DropDownListUI.getJList(owner)).getState() == ListPanel.NO_INDEX) {
            ((ListPanel) DropDownListUI.getJList(owner)).setState(ListPanel.SINGLE_SELECTION);
        }
    }
}
