// Stand-in for the platform viewer, reports the progress of a long task: written from the editor's calls.
package com.tf.showviewer.util;

public interface ProgressSource {
    int getProgress();

    int getMaxProgress();
}
