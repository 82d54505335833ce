// Stand-in for the platform viewer, a programmable binary tag container (5003): written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.FilterRecord;

public class BinaryRecord extends com.tf.drawing.filter.RecordGroup {
    /** Adds a record to the tag's data. */
    public void setPayload(FilterRecord payload) {
        if (payload != null) {
            add((DrawingRecord) payload);
        }
    }
}
