package com.tf.show.action.slideshow;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CustomAnimationAction extends ShowAction {

    /**
     * Keeps any conditions already in the list and creates it only when none exists yet.
     */
    protected void addConditions() {
        if (conditions == null) {
            conditions = new ArrayList();
        }
		
		conditions.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent ae) {
		// Other host types are ignored.
		if (getHost(ae) instanceof ShowAppHost) {
	            ShowCommands.setZoom(((ShowAppHost)getHost(ae)), 113);
		}
	}
}
