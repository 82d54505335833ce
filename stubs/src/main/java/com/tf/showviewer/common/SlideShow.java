// Stand-in for the platform viewer, a running slide show (SlideShowFrame implements it): written from the editor's calls.
package com.tf.showviewer.common;

public interface SlideShow {
    /** Shows the window and the first slide. */
    void start();
}
