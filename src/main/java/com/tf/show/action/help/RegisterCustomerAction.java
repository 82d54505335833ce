/*
 * Starts customer registration through ShowCommands.registerCustomer when the event comes from a
 * ShowAppHost.
 */
package com.tf.show.action.help;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * An action for REGISTER_CUSTOMER
 */
public class RegisterCustomerAction extends ShowAction {
    
    /**
     * The constructor
     */
    public RegisterCustomerAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        // This is the only guard in the action. If getApplication returns another host type,
        // registerCustomer is never reached and nothing happens.
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.registerCustomer((ShowAppHost)getApplication(e));
        }
    }
}
