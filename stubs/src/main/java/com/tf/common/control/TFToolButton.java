// Stand-in for the platform library's tool bar button: runs its action; shows the action's selected state without toggling on a click.
package com.tf.common.control;

import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;

public class TFToolButton extends JToggleButton {
    public TFToolButton() {
        setModel(new DefaultButtonModel());
        setFocusable(false);
    }
}
