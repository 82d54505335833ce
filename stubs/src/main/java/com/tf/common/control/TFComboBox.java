// Stand-in for the platform library's combo box: a JComboBox sized by a prototype item.
package com.tf.common.control;

import javax.swing.JComboBox;

public class TFComboBox extends JComboBox {
    public void setPrototypeItem(Object item) {
        setPrototypeDisplayValue(item);
    }

    /** Whether the value is restricted to the list: true unless the box is editable. */
    public boolean isRestricted() {
        return !isEditable();
    }
}
