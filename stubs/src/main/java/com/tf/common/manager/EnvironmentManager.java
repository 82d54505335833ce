// Stand-in for the platform library's environment: desktop or applet mode (system property tf.mode) and the temp folder.
package com.tf.common.manager;

import java.io.File;

public class EnvironmentManager {
    private static final EnvironmentManager instance = new EnvironmentManager();

    public static EnvironmentManager getInstance() {
        return instance;
    }

    public static boolean isApplet() {
        return "applet".equalsIgnoreCase(System.getProperty("tf.mode"));
    }

    public static boolean isAppletMode() {
        return isApplet();
    }

    /** Used by the host to run the editor as an applet in a page or as a desktop window. */
    public static void setApplet(boolean applet) {
        System.setProperty("tf.mode", applet ? "applet" : "desktop");
    }

    /** The temp folder, ending with a separator. */
    public String getTempPath() {
        String tmp = System.getProperty("java.io.tmpdir");
        return tmp.endsWith(File.separator) ? tmp : tmp + File.separator;
    }
}
