package com.tf.show.ui;

import com.tf.common.control.TFComboBox;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Selects the whole text of a size box's editor when it gets the focus, so a typed size replaces
 * it.
 */
class SizeEditorFocusListener extends FocusAdapter {

    private final TFComboBox box;

    SizeEditorFocusListener(TFComboBox box) {
        this.box = box;
    }

    public void focusGained(FocusEvent e) {
        box.getEditor().selectAll();
    }
}
