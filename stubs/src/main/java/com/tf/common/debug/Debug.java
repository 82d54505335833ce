// Stand-in for the platform library's debug switch and log: on with the system property tf.debug.
package com.tf.common.debug;

public class Debug {
    public static boolean enabled = Boolean.getBoolean("tf.debug");

    public static void logError(String message) {
        System.err.println("[ERROR] " + message);
    }
}
