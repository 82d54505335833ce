/*
 * Shows the release notes through ShowCommands.showReleaseNote when the event's application is a
 * ShowAppHost.
 */
package com.tf.show.action.help;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * An action for RELEASE_NOTE 
 */
public class ReleaseNoteAction extends ShowAction {
    
    /**
     * The constructor
     */
    public ReleaseNoteAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        // The instanceof test guards the cast. Any other application type makes this a no-op.
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.showReleaseNote((ShowAppHost)getApplication(e));
        }
    }
}
