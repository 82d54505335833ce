/*
 * Window listener that, once a dialog has closed, refreshes the SlideTransitionPane's play button
 * and sets its slide-show button to the enabled flag fixed at construction. requestClose closes
 * the window only when it is a ShowDialog.
 */
package com.tf.show.ui.taskpane;

import com.tf.showviewer.common.ShowDialog;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EnableOnCloseHandler extends WindowAdapter {

    private final boolean enabled;
    private final SlideTransitionPane owner;

    EnableOnCloseHandler(SlideTransitionPane owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    public void windowClosed(WindowEvent e) {
        SlideTransitionPane.refreshPlayButton(owner);
        SlideTransitionPane.getSlideShowButton(owner).setEnabled(enabled);
    }

    public void requestClose(WindowEvent e) {
        Window window = e.getWindow();
        if (window instanceof ShowDialog) {
            ((ShowDialog) window).closeDialog();
        }
    }
}
