// Stand-in for the platform library's context menu item: a menu item that runs its action.
package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class ContextMenuItem extends JMenuItem {
    public ContextMenuItem(Action action) {
        super(action);
    }
}
