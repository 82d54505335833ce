/*
 * Calls ShowCommands.collapseOutlineLevel with the event's application when that application is a
 * ShowAppHost; any other application type leaves the action doing nothing.
 */
package com.tf.show.action.outline;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * 윤곽 수준을 감소시킨다.
 */
public class CollapseAction extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
        if (getApplication(ev) instanceof ShowAppHost) {
            ShowCommands.collapseOutlineLevel((ShowAppHost) getApplication(ev));
        }
    }
}
