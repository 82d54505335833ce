/*
 * Starts product registration through ShowCommands.registerProduct for the ShowAppHost the event
 * belongs to.
 */
package com.tf.show.action.help;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * An action for product registration
 */
public class RegisterThinkfreeOfficeAction extends ShowAction {
    
    /**
     * The constructor
     */
    public RegisterThinkfreeOfficeAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        
        // The call must go to registerProduct and not registerCustomer. The two help actions share
        // this shape but route to different ShowCommands methods.
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.registerProduct((ShowAppHost)getApplication(e));
        }
    }
}
