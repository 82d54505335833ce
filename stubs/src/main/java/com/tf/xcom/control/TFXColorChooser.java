// Stand-in for the platform library's extended colour chooser: a colour chooser with a palette of columns x rows colours.
package com.tf.xcom.control;

import com.tf.common.control.TFColorChooser;

public class TFXColorChooser extends TFColorChooser {
    /** colorMode (1 fill, 2 line, 4 shadow, 8 font) and the last flag change nothing in the palette. */
    public TFXColorChooser(int columns, int colorMode, int rows, boolean flag) {
        super(columns, rows);
    }
}
