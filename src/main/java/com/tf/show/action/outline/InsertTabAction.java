/*
 * Calls ShowCommands.expandOutlineLevel with the event's application when that application is a
 * ShowAppHost; any other application type leaves the action doing nothing.
 */
package com.tf.show.action.outline;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * 탭을 추가한다.
 */
public class InsertTabAction extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
        if (getApplication(ev) instanceof ShowAppHost) {
            ShowCommands.expandOutlineLevel((ShowAppHost) getApplication(ev));
        }
    }
}
