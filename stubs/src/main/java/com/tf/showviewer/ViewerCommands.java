// Stand-in for the platform viewer, view commands of the application: written from the editor's calls.
package com.tf.showviewer;

import com.tf.showviewer.slideshow.SlideShowFrame;

/** The slide show: from the first or the current slide, full screen or in a window. */
public class ViewerCommands {
    public static void showFromStart(IShowApplication app) {
        show(app, true, 0, SlideShowFrame.MODE_FROM_START);
    }

    public static void showFromCurrentSlide(IShowApplication app) {
        show(app, true, -1, SlideShowFrame.MODE_CURRENT);
    }

    public static void showInWindow(IShowApplication app) {
        show(app, false, 0, SlideShowFrame.MODE_FROM_START);
    }

    public static void showFullScreen(IShowApplication app) {
        show(app, true, 0, SlideShowFrame.MODE_FROM_START);
    }

    private static void show(IShowApplication app, boolean fullScreen, int start, int mode) {
        if (app.hasDocument() && app.getDocument().getSlideCount() > 0) {
            new SlideShowFrame(app.getDocument(), app.getDocumentView(), fullScreen, start, mode).start();
        }
    }
}
