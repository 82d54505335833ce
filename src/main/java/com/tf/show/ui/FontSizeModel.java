package com.tf.show.ui;

import javax.swing.DefaultComboBoxModel;

/**
 * The sizes listed by the font size box. A size typed in the box need not be one of them.
 */
class FontSizeModel extends DefaultComboBoxModel {

    private static final String[] SIZES = {"8", "9", "10", "11", "12", "14", "16", "18", "20",
        "24", "28", "32", "36", "40", "44", "48", "54", "60", "66", "72", "80", "88", "96"};

    FontSizeModel(FontSizeComboBox box) {
        super(SIZES);
    }
}
