/*
 * Forwards the action event to ShowCommands.clearEditorSelection when the event's application is a
 * ShowAppHost; any other application type leaves the action doing nothing.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * 편집기의 선택을 해제한다.
 */
public class ClearShapeAction extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
        if (getApplication(ev) instanceof ShowAppHost) {
            ShowCommands.clearEditorSelection((ShowAppHost) getApplication(ev));
        }
    }
}
