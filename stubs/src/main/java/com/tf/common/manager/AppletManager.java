// Stand-in for the platform library's applet manager: keeps each hosting applet's title, file and modified state and shows the title on its page's window.
package com.tf.common.manager;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

public class AppletManager {
    private static final Map<JApplet, String[]> states = new HashMap<>();
    private static final int TITLE = 0, FILE = 1, MODIFIED = 2, BACKUP = 3;

    private static synchronized String[] state(JApplet applet) {
        return states.computeIfAbsent(applet, a -> new String[4]);
    }

    public static void setTitle(JApplet applet, String title) {
        state(applet)[TITLE] = title;
        Frame frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, applet);
        if (frame != null) {
            frame.setTitle(title);
        }
    }

    /** The document of the applet was renamed from the old path to the new name. */
    public static void updateFileName(JApplet applet, String oldPath, String newName) {
        state(applet)[FILE] = newName;
    }

    /** Marks the applet's document modified (with the backup file that holds its changes) or saved. */
    public static void setModified(JApplet applet, boolean modified, String backupPath) {
        String[] s = state(applet);
        s[MODIFIED] = String.valueOf(modified);
        s[BACKUP] = backupPath;
    }

    public static synchronized void removeApplet(JApplet applet) {
        states.remove(applet);
    }
}
