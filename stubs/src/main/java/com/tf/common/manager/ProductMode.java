// Stand-in for the platform library's product mode: applet or desktop, single window and single document.
package com.tf.common.manager;

public class ProductMode {
    public static boolean isApplet() {
        return EnvironmentManager.isApplet();
    }

    /** One editor window per program (closing it ends the program); the desktop default, tf.singleWindow overrides. */
    public static boolean isSingleWindowMode() {
        String v = System.getProperty("tf.singleWindow");
        return v == null ? !isApplet() : Boolean.parseBoolean(v);
    }

    /** One document per window: opening a file already open elsewhere closes this window (tf.singleDocument). */
    public static boolean isSingleDocument() {
        return Boolean.getBoolean("tf.singleDocument");
    }
}
