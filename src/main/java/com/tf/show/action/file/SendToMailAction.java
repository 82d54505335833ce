/*
 * Sends the current presentation as a mail attachment. When the event's application is a
 * ShowAppHost, the host goes to ShowCommands.sendAsMailAttachment, and any other application is
 * ignored. FilterCondition is the one listed condition.
 */
package com.tf.show.action.file;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SendToMailAction extends ShowAction {
    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent actionevent) {
        if (getApplication(actionevent) instanceof ShowAppHost) {
            ShowAppHost showapphost = (ShowAppHost) getApplication(actionevent);
            ShowCommands.sendAsMailAttachment(showapphost);
        }
    }
}
