/*
 * Opens the option dialog through ShowCommands, but only when the event's application is a
 * ShowAppHost; any other host is ignored.
 */
package com.tf.show.action.tools;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class OptionsAction extends ShowAction {
    protected void initConditions() {
        // Creates the list only when absent, so names added earlier are kept and FilterCondition
        // is appended.
        if (conditions == null) {
            conditions = new ArrayList();
        }
        conditions.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowAppHost) {
            ShowCommands.showOptionDialog((ShowAppHost) getApplication(e));
        }
    }
}
