/*
 * Runs the Save As command. When the event's application is a ShowAppHost, a new SaveAction
 * receives the host through saveAsDefault, and any other application is ignored. FilterCondition
 * is the one condition it lists.
 */
package com.tf.show.action.file;

import com.tf.show.ShowAppHost;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SaveAsAction extends ShowAction {
    /**
     * The list is created only if it is still null, and the condition is then appended. Each
     * further call would add FilterCondition again.
     */
    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent actionevent) {
        if (getApplication(actionevent) instanceof ShowAppHost) {
            ShowAppHost showapphost = (ShowAppHost) getApplication(actionevent);
            saveDocument(showapphost);
        }
    }

    /**
     * Handles 'Save As'
     */
    public void saveDocument(ShowAppHost host) {
        SaveAction save = new SaveAction();
        save.saveAsDefault(host);
    }
}
