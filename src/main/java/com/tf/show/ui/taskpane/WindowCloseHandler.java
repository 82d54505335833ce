/*
 * Window listener that, after a dialog has closed, runs the ListTaskPane's cleanup and then
 * restores its state. requestClose closes the window only when it is a ShowDialog.
 */
package com.tf.show.ui.taskpane;

import com.tf.showviewer.common.ShowDialog;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler extends WindowAdapter {

    private final ListTaskPane owner;

    WindowCloseHandler(ListTaskPane owner) {
        this.owner = owner;
    }

    public void windowClosed(WindowEvent e) {
        ListTaskPane.cleanup(owner);
        ListTaskPane.restoreState(owner);
    }

    public void requestClose(WindowEvent e) {
        Window window = e.getWindow();
        if (window instanceof ShowDialog) {
            ((ShowDialog) window).closeDialog();
        }
    }
}
