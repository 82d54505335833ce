/*
 * Runs ShowCommands.runViewerCommandJ on the event's application when it is a ShowAppHost;
 * getApplication is called once for the type test and again for the cast.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * 슬라이드를 한 장 넘긴다.
 */
public class NextPageAction extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
        if (getApplication(ev) instanceof ShowAppHost) {
            ShowCommands.runViewerCommandJ((ShowAppHost) getApplication(ev));
        }
    }
}
