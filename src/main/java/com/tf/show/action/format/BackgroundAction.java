/*
 * Opens the slide background dialog through ShowCommands when the event's application is a
 * ShowAppHost, and does nothing for other applications.
 */
package com.tf.show.action.format;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class BackgroundAction extends ShowAction {

    public void actionPerformed(ActionEvent actionevent) {
        if (getApplication(actionevent) instanceof ShowAppHost) {
            ShowAppHost showapphost = (ShowAppHost) getApplication(actionevent);
            ShowCommands.showBackgroundDialog(showapphost);
        }
    }

    /**
     * Appends three conditions, SlideCountCondition, SlideSelectCondition and FilterCondition, to
     * any list already present, creating the list only when it is null.
     */
    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("SlideCountCondition");
        conditions.add("SlideSelectCondition");
        conditions.add("FilterCondition");
    }
}
