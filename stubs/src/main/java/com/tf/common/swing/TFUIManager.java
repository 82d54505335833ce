// Stand-in for the platform library's UI manager: shared UI strings (through UIManager) and the drop-down button.
package com.tf.common.swing;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

public class TFUIManager {
    /** A string of the resource bundles added to UIManager's defaults; the key itself when none holds it. */
    public static String getString(String key) {
        String s = UIManager.getString(key);
        return s != null ? s : key;
    }

    public static JButton createDropDownButton() {
        JButton b = new BasicArrowButton(SwingConstants.SOUTH);
        b.setFocusable(false);
        return b;
    }
}
