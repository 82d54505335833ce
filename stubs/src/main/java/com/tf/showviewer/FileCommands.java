// Stand-in for the platform viewer, file commands of the application (close, print): written from the editor's calls.
package com.tf.showviewer;

public class FileCommands {
    /** Closes the document as the close command does (the window goes with it). */
    public static boolean close(IShowApplication app) {
        return app.executeCommand(3);
    }

    public static void print(IShowApplication app) {
        PrintManager.printImmediately(app);
    }
}
