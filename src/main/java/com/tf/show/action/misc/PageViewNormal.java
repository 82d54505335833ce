/*
 * Calls ShowCommands.switchToNormalView with the event's application when that application is a
 * ShowAppHost, and does nothing for any other application type.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * 일반 페이지 보기.
 */
public class PageViewNormal extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
        if (getApplication(ev) instanceof ShowAppHost) {
            ShowCommands.switchToNormalView((ShowAppHost) getApplication(ev));
        }
    }
}
