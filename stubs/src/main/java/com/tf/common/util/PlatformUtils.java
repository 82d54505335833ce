// Stand-in for the platform library's platform checks: the operating system the editor runs on.
package com.tf.common.util;

public class PlatformUtils {
    public static boolean isMac() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }

    /** The Mac look and feel paints one pixel past a component, so its clip must be widened there. */
    public static boolean needsClipWorkaround() {
        return isMac();
    }
}
