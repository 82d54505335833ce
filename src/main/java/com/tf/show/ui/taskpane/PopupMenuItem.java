/*
 * Menu item that reports the LayoutGallery's hover index at the moment it is asked, not an index
 * fixed at creation.
 */
package com.tf.show.ui.taskpane;

import javax.swing.Action;
import javax.swing.JMenuItem;

class PopupMenuItem extends JMenuItem {

    private final LayoutGallery owner;

    PopupMenuItem(LayoutGallery owner, Action action) {
        super(action);
        this.owner = owner;
    }

    int getIndex() {
        return owner.hoverIndex;
    }
}
