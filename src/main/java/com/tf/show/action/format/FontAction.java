/*
 * Opens the font dialog through ShowCommands when the event's application is a ShowAppHost. It
 * lists TextEditableCondition and FilterCondition.
 */
package com.tf.show.action.format;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FontAction extends ShowAction {
    protected void initConditions() {
        // This always assigns a fresh list instead of appending to an existing one. Conditions put
        // in the list earlier are dropped.
        conditions = new ArrayList<String>();
        conditions.add("TextEditableCondition");
        conditions.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getApplication(e) instanceof ShowAppHost) {
            ShowAppHost showapphost = (ShowAppHost) getApplication(e);
            ShowCommands.showFontDialog(showapphost);
        }
    }
}
