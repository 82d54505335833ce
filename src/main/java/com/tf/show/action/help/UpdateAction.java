/*
 * Starts an update check through ShowCommands.checkForUpdate when triggered from a ShowAppHost.
 */
package com.tf.show.action.help;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * An action for UPDATE
 */
public class UpdateAction extends ShowAction {
    
    /**
     * The constructor
     */
    public UpdateAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        
        // The guard lets the same action object be wired into other hosts without failing. Those
        // hosts simply get no update check.
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.checkForUpdate((ShowAppHost)getApplication(e));
        }
    }
}
