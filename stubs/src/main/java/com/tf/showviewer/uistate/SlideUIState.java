// Stand-in for the platform viewer, the application's UI state as the slide actions see it: written from the editor's calls.
package com.tf.showviewer.uistate;

public interface SlideUIState {
    boolean isSlideInsertable();
}
