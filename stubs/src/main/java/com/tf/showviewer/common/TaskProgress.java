// Stand-in for the platform viewer, runs a long task of an application and shows that it runs: written from the editor's calls.
package com.tf.showviewer.common;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.util.AppLog;

/** Runs a task while the application shows its message and the wait cursor. */
public class TaskProgress {
    private final IShowApplication app;

    public TaskProgress(IShowApplication app) {
        this.app = app;
    }

    public void run(Runnable task, String message) {
        app.showMessage(message);
        app.setCursor(AppLog.WAIT_CURSOR);
        task.run();
    }

    public void close() {
        app.showMessage("");
        app.setCursor(AppLog.DEFAULT_CURSOR);
    }
}
