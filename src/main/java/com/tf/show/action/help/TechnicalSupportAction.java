/*
 * Opens technical support through ShowCommands.showTechnicalSupport for the ShowAppHost behind the
 * event.
 */
package com.tf.show.action.help;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * An action for TECHNICAL_SUPPORT 
 */
public class TechnicalSupportAction extends ShowAction {
    
    /**
     * The constructor
     */
    public TechnicalSupportAction() {

        super();
    }

    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        // Non-ShowAppHost hosts are ignored, so the action never throws a ClassCastException on
        // the cast below.
        if(getApplication(e) instanceof ShowAppHost) {
            ShowCommands.showTechnicalSupport((ShowAppHost)getApplication(e));
        }
    }
}
