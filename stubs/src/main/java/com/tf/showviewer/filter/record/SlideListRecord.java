// Stand-in for the platform viewer, a slide list with text container (4080) and its slide entries: written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.DrawingRecord;

import java.util.Collections;
import java.util.List;

public class SlideListRecord extends ListRecord {
    private transient List<?> pages = Collections.emptyList();

    /** The page at the index, as bound. */
    public Object get(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    /** The i-th slide persist atom of the list (text records between them are skipped). */
    public SlideIdRecord getEntry(int i) {
        for (DrawingRecord r : children) {
            if (r instanceof SlideIdRecord && i-- == 0) {
                return (SlideIdRecord) r;
            }
        }
        return null;
    }
}
