// Stand-in for the platform viewer, an editor of slides: written from the editor's calls.
package com.tf.showviewer.documentview.editor;

import com.tf.drawing.TextHandle;
import com.tf.showviewer.slideview.SlideView;

public interface BaseEditor {
    /** The view of the slide being edited. */
    SlideView getCurrentSlideView();

    /** The text handle editing now, or null. */
    TextHandle getActiveTextHandle();
}
