/*
 * Callback that receives the TextSegment that changed.
 */
package com.tf.show.text;

import java.util.EventListener;

public interface SegmentListener extends EventListener {
    public void segmentChanged(TextSegment segment);
}
