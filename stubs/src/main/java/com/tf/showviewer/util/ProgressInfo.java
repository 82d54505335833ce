// Stand-in for the platform viewer, reports the progress of a writer: written from the editor's calls.
package com.tf.showviewer.util;

/** A file writer's progress: the records written of its top-level records. */
public interface ProgressInfo extends ProgressSource {
    int getRecordCount();

    int getShapeCount();

    default int getProgress() {
        return getRecordCount();
    }

    default int getMaxProgress() {
        return getShapeCount();
    }
}
