package com.tf.show.action.view;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Shows the slide master view
 */
public class SlideMasterAction extends ShowAction {
    /**
     * Registers the names of the conditions checked for this action
     */
    protected void initConditions() {
        // Created only when absent, so names added earlier are kept.
        if (conditions == null) {
            conditions = new ArrayList();
        }
        conditions.add("FilterCondition");
    }

    /**
     * Shows the slide master view
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        // Does nothing for applications that are not a ShowAppHost.
        if (getApplication(e) instanceof ShowAppHost) {
            ShowCommands.switchToOutlineView((ShowAppHost) getApplication(e));
        }
    }
}
