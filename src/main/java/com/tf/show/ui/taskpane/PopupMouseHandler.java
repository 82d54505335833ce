/*
 * Mouse listener for a ListTaskPane's list. On a popup trigger or a double click over an item, it
 * selects that item if needed and then shows the context popup at the pointer. Press and release
 * both run the same check, since platforms differ on which of the two is the popup trigger.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.ContextPopup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseHandler extends MouseAdapter {

    private final ListTaskPane owner;
    private ContextPopup popupMenu;
    
    public PopupMouseHandler(ListTaskPane owner, ContextPopup popupListener) {
        this.owner = owner;
        popupMenu = popupListener;
    }

    public void mousePressed(MouseEvent e) {
        showPopup(e);

    }

    public void mouseReleased(MouseEvent e) {
        showPopup(e);

    }

    private void showPopup(MouseEvent e) {
        int index = ListTaskPane.getList(owner).locationToIndex(e.getPoint());
        // locationToIndex gives -1 for an empty list, so nothing happens there; below the last
        // item it gives the nearest index.
        if (index >= 0 && (e.isPopupTrigger() || e.getClickCount() == 2)) {
            if (!ListTaskPane.getList(owner).isSelectedIndex(index)) {
                // select the item under the mouse in a temporary state, then restore the previous state
                int oldState = ListTaskPane.getState(owner);
                // State 0 is swapped for 3 only while the selection changes, and the saved state,
                // whatever it was, is put back right after.
                if (ListTaskPane.getState(owner) == 0) {
                    ListTaskPane.setState(owner, 3);
                }
                ListTaskPane.getList(owner).setSelectedIndex(index);
                ListTaskPane.setState(owner, oldState);
            }
            if (popupMenu != null) {
                if (popupMenu instanceof AnimationPopupMenu) {
                    int oldState = ListTaskPane.getState(owner);
                    // The same pattern with state 8, held only while the AnimationPopupMenu
                    // refreshes from the new selection.
                    if (ListTaskPane.getState(owner) == 0) {
                        ListTaskPane.setState(owner, 8);
                    }                	
                    ((AnimationPopupMenu)popupMenu).refreshSelection();
                    ListTaskPane.setState(owner, oldState);
                }
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
        	}
        }
    }
}
