/*
 * Passes the event's application to ShowCommands.previousEdit, but only when it is a ShowAppHost;
 * otherwise the event is ignored without any effect.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class FocusOnFontNameAction extends ShowAction {

    public void actionPerformed(ActionEvent ev) {
        if (getApplication(ev) instanceof ShowAppHost) {
            ShowCommands.previousEdit((ShowAppHost) getApplication(ev));
        }
    }
}
