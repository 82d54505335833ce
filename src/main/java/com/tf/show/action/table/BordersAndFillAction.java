/*
 * Action enabled under TableSelectedCondition; when fired from a ShowAppHost it calls
 * ShowCommands.formatTableIfSelected, and for other application types it does nothing.
 */
package com.tf.show.action.table;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class BordersAndFillAction extends ShowAction {

    protected void initConditions() {
        // Appends to a list set earlier rather than replacing it.
        if (conditions == null) {
            conditions = new ArrayList();
        }
		
		conditions.add("TableSelectedCondition");
    }

    public void actionPerformed(ActionEvent ae) {
		if (getApplication(ae) instanceof ShowAppHost) {
	            ShowCommands.formatTableIfSelected(((ShowAppHost)getApplication(ae)));
		}
	}
}
