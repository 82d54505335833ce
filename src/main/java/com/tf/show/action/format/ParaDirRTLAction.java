/*
 * Sets the paragraph direction to right-to-left through ShowCommands when the application is a
 * ShowAppHost. It adds no conditions.
 */
package com.tf.show.action.format;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class ParaDirRTLAction extends ShowAction {

    public void actionPerformed(ActionEvent actionevent) {
        if (getApplication(actionevent) instanceof ShowAppHost) {
            ShowAppHost app = (ShowAppHost) getApplication(actionevent);
            ShowCommands.setParagraphDirectionRTL(app);
        }
    }
}
