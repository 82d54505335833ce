/*
 * Sets the paragraph direction to left-to-right through ShowCommands when the event's application
 * is a ShowAppHost. It declares no conditions of its own.
 */
package com.tf.show.action.format;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class ParaDirLTRAction extends ShowAction {
    public void actionPerformed(ActionEvent actionevent) {
        if (getApplication(actionevent) instanceof ShowAppHost) {
            ShowAppHost showapphost = (ShowAppHost) getApplication(actionevent);
            ShowCommands.setParagraphDirectionLTR(showapphost);
        }
    }
}
