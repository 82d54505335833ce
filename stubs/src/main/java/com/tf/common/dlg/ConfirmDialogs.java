// Stand-in for the platform library's confirmation dialogs: asks the user to go on with a protected document.
package com.tf.common.dlg;

import java.awt.Component;
import javax.swing.JOptionPane;

public class ConfirmDialogs {
    /** Shows the document's protection notice; 0 when the user goes on, non-zero when not. */
    public static int confirm(Component owner, Object protection) {
        return JOptionPane.showConfirmDialog(owner, String.valueOf(protection), null, JOptionPane.OK_CANCEL_OPTION);
    }
}
