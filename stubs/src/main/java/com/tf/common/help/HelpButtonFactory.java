// Stand-in for the platform library's help tool button: runs the application's help-topics action.
package com.tf.common.help;

import com.tf.common.control.TFToolButton;
import javax.swing.AbstractButton;
import javax.swing.Action;

public class HelpButtonFactory {
    public static AbstractButton createHelpButton(int product, Object application) {
        TFToolButton b = new TFToolButton();
        Action a = HelpMenuBuilder.getAction(application, HelpMenuBuilder.ACTIONS[0]);
        b.putClientProperty("hideActionText", a != null && a.getValue(Action.SMALL_ICON) != null);
        b.setAction(a);
        return b;
    }
}
