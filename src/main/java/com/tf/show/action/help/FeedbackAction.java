/*
 * Sends feedback through ShowCommands.sendFeedback when the event's application is a ShowAppHost.
 */
package com.tf.show.action.help;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * An action for SEND_FEEDBACK
 */
public class FeedbackAction extends ShowAction {
    
    /**
     * The constructor
     */
    public FeedbackAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        // The instanceof test guards the cast. For a host that is not a ShowAppHost the action
        // does nothing and throws nothing.
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.sendFeedback((ShowAppHost)getApplication(e));
        }
    }
}
