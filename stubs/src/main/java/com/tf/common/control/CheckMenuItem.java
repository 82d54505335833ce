// Stand-in for the platform library's check menu item: a label, an icon and a check state.
package com.tf.common.control;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class CheckMenuItem extends JCheckBoxMenuItem {
    public CheckMenuItem(String text, Icon icon) {
        super(text, icon);
    }
}
