/*
 * Action enabled under FilterCondition; when fired from a ShowAppHost it passes that host and the
 * code 114 to ShowCommands.setZoom.
 */
package com.tf.show.action.slideshow;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SlideTransitionAction extends ShowAction {

    protected void initConditions() {
        // Appends to a list set earlier rather than replacing it.
        if (conditions == null) {
            conditions = new ArrayList();
        }
		
		conditions.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent ae) {
		if (getApplication(ae) instanceof ShowAppHost) {
            ShowCommands.setZoom((ShowAppHost)getApplication(ae), 114);
		}
	}
}
