/*
 * Action for a ColorSchemePane whose name comes from the color-scheme edit-button resource string.
 */
package com.tf.show.ui.taskpane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditColorSchemeAction extends AbstractAction {

    private final ColorSchemePane owner;

    public EditColorSchemeAction(ColorSchemePane owner) {
        this.owner = owner;
        putValue(NAME, UiUtils.getString("IDS_TASK_COLORSCHEME_BUTTON_EDIT"));
    }

    public void actionPerformed(ActionEvent e) {
    }
}
