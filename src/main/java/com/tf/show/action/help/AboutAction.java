/*
 * Opens the about dialog through ShowCommands when the event's application is a ShowAppHost.
 */
package com.tf.show.action.help;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * An action for ABOUT
 */
public class AboutAction extends ShowAction {
        
    /**
     * The constructor
     */
    public AboutAction() {
        
        super();
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        
        // getApplication(e) is called twice, once to test the type and once to cast. Any other
        // host type leaves the click with no effect.
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.showAboutDialog((ShowAppHost)getApplication(e));
        }
    }
}
