// Stand-in for the platform library's context sub-menu: a menu named by its action; an absent item is left out.
package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ContextMenu extends JMenu {
    public ContextMenu(Action action) {
        super(action);
    }

    public JMenuItem add(JMenuItem item) {
        return item == null ? null : super.add(item);
    }
}
