// Stand-in for the drawing library: spin control helpers.
package com.tf.drawing.util;

import com.tf.common.control.TFSpinControl;
import javax.swing.SpinnerNumberModel;

public class SpinControlUtils extends ControlUtils {
    /** Shows the value with the digits after the point; the text field can be typed in unless read only. */
    public static void configureDigits(TFSpinControl spin, int digits, boolean readOnly) {
        spin.setDecimalPlaces(digits);
        spin.textField.setEditable(!readOnly);
    }

    public static void setSpinModel(TFSpinControl spin, SpinnerNumberModel model) {
        setSpinnerModel(spin, model);
    }

    public static void setDecimalPlaces(TFSpinControl spin, int places) {
        spin.setDecimalPlaces(places);
    }
}
