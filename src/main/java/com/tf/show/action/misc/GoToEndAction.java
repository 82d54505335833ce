/*
 * Runs ShowCommands.runViewerCommandL on the event's application when it is a ShowAppHost;
 * getApplication is called once for the type test and again for the cast.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * 문서의 마지막 페이지로 이동한다.
 */
public class GoToEndAction extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
        if (getApplication(ev) instanceof ShowAppHost) {
            ShowCommands.runViewerCommandL((ShowAppHost) getApplication(ev));
        }
    }
}
