/*
 * Action enabled under FilterCondition; when fired from a ShowAppHost it passes that host and the
 * code 113 to ShowCommands.setZoom.
 */
package com.tf.show.action.slideshow;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CustomAnimationAction extends ShowAction {

    protected void initConditions() {
        // Reuses a list that was set earlier and appends to it, so names already in conditions
        // stay.
        if (conditions == null) {
            conditions = new ArrayList();
        }
		
		conditions.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent ae) {
		// Events from any other application type are ignored.
		if (getApplication(ae) instanceof ShowAppHost) {
	            ShowCommands.setZoom(((ShowAppHost)getApplication(ae)), 113);
		}
	}
}
