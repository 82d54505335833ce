/*
 * When the event's application is a ShowAppHost, passes the host with the fixed code 90 to
 * ShowCommands.setZoom; other applications are ignored. It lists FilterCondition and
 * NotMasterCondition.
 */
package com.tf.show.action.format;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SlideLayoutAction extends ShowAction {
    /**
     * Unlike SlideColorSchemeAction, which lists only FilterCondition, this also appends
     * NotMasterCondition.
     */
    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("FilterCondition");
        conditions.add("NotMasterCondition");
    }
    
    public void actionPerformed(ActionEvent actionevent) {
        if (getApplication(actionevent) instanceof ShowAppHost) {
            ShowAppHost showapphost = (ShowAppHost) getApplication(actionevent);
            ShowCommands.setZoom(showapphost, 90);
        }
    }
}
