// Stand-in for the platform library's menu item: runs its action and follows its enabled state.
package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class TFMenuItem extends JMenuItem {
    public TFMenuItem(Action action) {
        super(action);
    }
}
