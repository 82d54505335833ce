/*
 * Opens the bullet dialog for a ShowAppHost through ShowCommands and ignores other applications.
 * It lists SlideCountCondition and AllHaveTextCondition, but not FilterCondition.
 */
package com.tf.show.action.format;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class BulletAction extends ShowAction {

    public void actionPerformed(ActionEvent actionevent) {
        if (getApplication(actionevent) instanceof ShowAppHost) {
            ShowAppHost showapphost = (ShowAppHost) getApplication(actionevent);
            ShowCommands.showBulletDialog(showapphost);
        }
    }

    /**
     * The list is reused when present; a second call would append both conditions again.
     */
    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("SlideCountCondition");
        conditions.add("AllHaveTextCondition");
    }
}
