// Stand-in for the drawing library: control helpers (spinners).
package com.tf.drawing.util;

import com.tf.common.control.TFSpinControl;
import javax.swing.SpinnerNumberModel;

public class ControlUtils {
    /** Sets the spinner's text field width (columns) and whether it can be typed in. */
    public static void setupSpinner(TFSpinControl spin, int columns, boolean editable) {
        spin.textField.setColumns(columns);
        spin.textField.setEditable(editable);
    }

    public static void setSpinnerModel(TFSpinControl spin, SpinnerNumberModel model) {
        spin.setModel(model);
    }
}
