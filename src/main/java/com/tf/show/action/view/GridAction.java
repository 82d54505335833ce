/*
 * Toggles the grid through ShowCommands when the event's application is a ShowAppHost; this class
 * adds no condition names of its own.
 */
package com.tf.show.action.view;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * Toggles the grid
 */
public class GridAction extends ShowAction {
    /**
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowAppHost) {
            ShowCommands.toggleGrid((ShowAppHost) getApplication(e));
        }
    }
}
