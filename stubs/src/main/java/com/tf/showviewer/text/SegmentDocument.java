// Stand-in for the platform viewer, a text document that reports its changes: written from the editor's calls.
package com.tf.showviewer.text;

import com.tf.showviewer.text.event.TextChangeListener;

public interface SegmentDocument extends TextSheet {
    void addSegmentListener(TextChangeListener l);

    void removeSegmentListener(TextChangeListener l);
}
