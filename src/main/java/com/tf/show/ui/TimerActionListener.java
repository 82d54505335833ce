package com.tf.show.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the time passed since the pane's timer started in the status bar, as h:mm:ss.
 */
class TimerActionListener implements ActionListener {

    private final ShowDocumentPane pane;

    TimerActionListener(ShowDocumentPane pane) {
        this.pane = pane;
    }

    public void actionPerformed(ActionEvent e) {
        long seconds = (System.currentTimeMillis() - pane.getStartTime()) / 1000;
        pane.getStatusBar().setStatusText(String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
