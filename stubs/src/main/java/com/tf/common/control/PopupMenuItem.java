// Stand-in for the platform library's popup menu item.
package com.tf.common.control;

import javax.swing.JMenuItem;

public class PopupMenuItem extends JMenuItem {
    public PopupMenuItem(String text) {
        super(text);
    }
}
