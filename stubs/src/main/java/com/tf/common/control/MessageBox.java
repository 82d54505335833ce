// Stand-in for the platform library's message box: a JOptionPane option dialog.
package com.tf.common.control;

import java.awt.Component;
import javax.swing.Icon;
import javax.swing.JOptionPane;

public class MessageBox {
    /** Shows the message over locationComp (or owner) and returns the option chosen, as JOptionPane does. */
    public static int show(Component owner, Object message, String title, int messageType, int optionType,
            Icon icon, Object[] options, Object initialValue, Component locationComp) {
        return JOptionPane.showOptionDialog(locationComp != null ? locationComp : owner, message, title,
                optionType, messageType, icon, options, initialValue);
    }
}
