package com.tf.show.action.misc;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * Task 패널을 닫는다.
 */
public class TaskClose extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
        if (getApplication(ev) instanceof ShowAppHost) {
            // Hides the floating panel through ShowCommands.hideFloatingPanel when the event's
            // application is a ShowAppHost; other application types are ignored.
            ShowCommands.hideFloatingPanel((ShowAppHost) getApplication(ev));
        }
    }
}
