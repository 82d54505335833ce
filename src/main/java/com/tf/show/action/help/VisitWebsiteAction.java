/*
 * Opens the website through ShowCommands.visitWebsite for the ShowAppHost the event comes from.
 */
package com.tf.show.action.help;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * An action for VISIT_WEBSITE
 */
public class VisitWebsiteAction extends ShowAction {

    /**
     * The constructor
     */
    public VisitWebsiteAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        // The instanceof test guards the cast. Events from other host types are dropped without
        // any effect.
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.visitWebsite((ShowAppHost)getApplication(e));
        }
    }
}
