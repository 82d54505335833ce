package com.tf.show.ui.taskpane;

import com.tf.show.ShowCommands;
import com.tf.showviewer.doc.SlideLayout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ListItemAction extends AbstractAction {

    private final LayoutTaskPanel owner;

    public ListItemAction(LayoutTaskPanel owner, String item) {
        super(item);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // The index is the gallery's hover index at the time the action fires.
        int index = ((PopupMenuItem) e.getSource()).getIndex();
        SlideLayout type = LayoutTaskPanel.getLayoutTypes()[index].getLayout();
        String action = getValue(NAME).toString();
        

        // Dispatches on label text: the first two labels apply the layout and the third inserts a
        // new slide with it. Any other name does nothing.
        if (action.equals(LayoutTaskPanel.getActionLabels(owner)[0])) {
            LayoutTaskPanel.applyLayoutTo(owner, type);
        } else if (action.equals(LayoutTaskPanel.getActionLabels(owner)[1])) {
            LayoutTaskPanel.applyLayoutTo(owner, type);
        } else if (action.equals(LayoutTaskPanel.getActionLabels(owner)[2])) {
            ShowCommands.insertSlideWithLayout(LayoutTaskPanel.getController(owner).getDocument(), type);
        }
    }
}
