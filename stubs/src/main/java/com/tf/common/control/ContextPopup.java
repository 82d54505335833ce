// Stand-in for the platform library's context popup: a JPopupMenu; an absent item is left out.
package com.tf.common.control;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ContextPopup extends JPopupMenu {
    public ContextPopup() {
    }

    public ContextPopup(String label) {
        super(label);
    }

    public JMenuItem add(JMenuItem item) {
        return item == null ? null : super.add(item);
    }
}
