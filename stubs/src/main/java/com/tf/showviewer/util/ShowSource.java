// Stand-in for the platform viewer, a document source that reports the progress of writing it: written from the editor's calls.
package com.tf.showviewer.util;

/** A document writer's progress: the slides built of all slides. */
public interface ShowSource extends ProgressSource {
    int getSlideCount();

    int getWrittenSlides();

    default int getProgress() {
        return getWrittenSlides();
    }

    default int getMaxProgress() {
        return getSlideCount();
    }
}
