/*
 * Popup menu action for the layout gallery. The hovered item's index picks a layout kind, and the
 * action's own name, compared with the owner's action labels, decides whether that layout is
 * applied or a new slide with it is inserted.
 */
package com.tf.show.ui.taskpane;

import com.tf.show.ShowCommands;
import com.tf.showviewer.doc.LayoutKind;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ListItemAction extends AbstractAction {

    private final LayoutTaskPanel owner;

    public ListItemAction(LayoutTaskPanel owner, String item) {
        super(item);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // The source must be a PopupMenuItem; its index is the gallery's hover index at click
        // time.
        int index = ((PopupMenuItem) e.getSource()).getIndex();
        LayoutKind type = LayoutTaskPanel.layoutTypes[index].getLayoutKind();
        String action = getValue(NAME).toString();
        

        if (action.equals(owner.actionLabels[0])) {
            owner.applyLayout(type);
        } else if (action.equals(owner.actionLabels[1])) {
            owner.applyLayout(type);
        } else if (action.equals(owner.actionLabels[2])) {
            ShowCommands.insertSlideWithLayout(owner.controller.getHost(), type);
        }
    }
}
