// Stand-in for the platform library's auto-save timer: a Swing timer that fires every given number of minutes.
package com.tf.common.manager;

import java.awt.event.ActionListener;

import javax.swing.Timer;

public class AutoSaveTimer extends Timer {
    public AutoSaveTimer(ActionListener listener, long minutes) {
        super((int) Math.min(Integer.MAX_VALUE, Math.max(1, minutes) * 60000L), listener);
        setRepeats(true);
    }
}
