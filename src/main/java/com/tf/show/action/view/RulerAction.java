package com.tf.show.action.view;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * Toggles the ruler
 */
public class RulerAction extends ShowAction {
    /**
     * Toggles the ruler
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        // No conditions of its own; does nothing unless the application is a ShowAppHost.
        if (getApplication(e) instanceof ShowAppHost) {
            ShowCommands.toggleRuler((ShowAppHost) getApplication(e));
        }
    }
}
