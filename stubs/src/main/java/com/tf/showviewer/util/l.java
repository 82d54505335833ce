// Stand-in for the platform viewer, locale and image paths of the viewer: written from the editor's calls.
package com.tf.showviewer.util;

import java.util.Locale;

/** Where the viewer's pictures are (class path resources, "images/..."), and its locale. */
public class l {
    /** The folder of the task pane pictures, ending with a separator. */
    public static String getBasePath(boolean shared) {
        return AppLog.getImageDirectory(shared);
    }

    public static String getImagePath(boolean shared) {
        return AppLog.getImageDirectory(shared);
    }

    public static Locale getLocale() {
        return AppLog.getLocale();
    }
}
