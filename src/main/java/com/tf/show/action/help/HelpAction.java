/*
 * Shows help topics through ShowCommands.showHelp for the ShowAppHost behind the event.
 */
package com.tf.show.action.help;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * An action for HELP_TOPICS
 */
public class HelpAction extends ShowAction {
    
    /**
     * The constructor
     */
    public HelpAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        
        // The host is looked up twice, for the test and then for the cast. Non-ShowAppHost
        // applications are silently skipped.
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.showHelp((ShowAppHost)getApplication(e));
        }
    }
}
