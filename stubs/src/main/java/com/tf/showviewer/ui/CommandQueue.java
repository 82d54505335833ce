// Stand-in for the platform viewer, runs the editor's tasks on the event thread in the order they come.
package com.tf.showviewer.ui;

import javax.swing.SwingUtilities;

public class CommandQueue {
    public void enqueue(Runnable task) {
        SwingUtilities.invokeLater(task);
    }
}
