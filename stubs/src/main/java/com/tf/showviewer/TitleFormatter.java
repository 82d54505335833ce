// Stand-in for the platform viewer, formats window titles: written from the editor's calls.
package com.tf.showviewer;

import com.tf.showviewer.util.AppLog;

/** A window's title: the name of its document (a new document has "Presentation n"). */
public class TitleFormatter {
    private static final TitleFormatter INSTANCE = new TitleFormatter();

    public static TitleFormatter getInstance() {
        return INSTANCE;
    }

    public String getTitle(IShowApplication app) {
        if (!app.hasDocument()) {
            return AppLog.getDefaultTitle();
        }
        String name = app.getDocument().getFileName();
        return name == null || name.isEmpty() ? AppLog.getDefaultTitle() : name;
    }
}
