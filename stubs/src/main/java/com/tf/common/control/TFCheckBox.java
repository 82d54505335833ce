// Stand-in for the platform library's check box with a three-way state (0 off, 1 on, 2 mixed, shown off).
package com.tf.common.control;

import javax.swing.JCheckBox;

public class TFCheckBox extends JCheckBox {
    public TFCheckBox(String text) {
        super(text);
    }

    public void setCheckState(int state) {
        setSelected(state == 1);
    }
}
