/*
 * Opens the line spacing dialog for a ShowAppHost and ignores other applications. It lists
 * SlideCountCondition, AllHaveTextCondition and FilterCondition, appending them to any list
 * already present.
 */
package com.tf.show.action.format;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class LineSpacingAction extends ShowAction {

    public void actionPerformed(ActionEvent actionevent) {
        if (getApplication(actionevent) instanceof ShowAppHost) {
            ShowAppHost showapphost = (ShowAppHost) getApplication(actionevent);
            ShowCommands.showLineSpacingDialog(showapphost);
        }
    }

    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("SlideCountCondition");
        conditions.add("AllHaveTextCondition");
        conditions.add("FilterCondition");
    }
}
