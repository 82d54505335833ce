/*
 * Forwards a checkbox's selection changes to the application preferences of the LayoutTaskPanel it
 * was built with: a SELECTED event calls setActive(true), and any other state change calls
 * setActive(false).
 */
package com.tf.show.ui.taskpane;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CheckStateListener implements ItemListener {
    private final LayoutTaskPanel owner;

    CheckStateListener(LayoutTaskPanel layoutTaskPanel) {
        owner = layoutTaskPanel;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            owner.application.getPreferences().setActive(true);
        } else
            owner.application.getPreferences().setActive(false);
    }
}
