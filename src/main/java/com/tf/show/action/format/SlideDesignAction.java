/*
 * Opens the design template dialog through ShowCommands when the event's application is a
 * ShowAppHost, and ignores any other application. FilterCondition is appended to the conditions,
 * creating the list first if it is null.
 */
package com.tf.show.action.format;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SlideDesignAction extends ShowAction {
    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowAppHost) {
            ShowAppHost showapphost = (ShowAppHost) getApplication(e);
            ShowCommands.showDesignTemplateDialog(showapphost);
        }
    }
}
