/*
 * When the event's application is a ShowAppHost, passes the host together with the fixed code 91
 * to ShowCommands.setZoom; other applications are ignored. FilterCondition is its one listed
 * condition.
 */
package com.tf.show.action.format;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * The code 91 is the only thing that separates this call from the one in SlideLayoutAction, which
 * passes 90.
 */
public class SlideColorSchemeAction extends ShowAction {
    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("FilterCondition");
    }
    
    public void actionPerformed(ActionEvent actionevent) {
        if (getApplication(actionevent) instanceof ShowAppHost) {
            ShowAppHost showapphost = (ShowAppHost) getApplication(actionevent);
            ShowCommands.setZoom(showapphost, 91);
        }
    }
}
