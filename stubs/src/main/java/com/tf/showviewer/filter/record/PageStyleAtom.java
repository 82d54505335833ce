// Stand-in for the platform viewer, the view info atom (1021): written from the editor's calls.
package com.tf.showviewer.filter.record;

import com.tf.drawing.filter.RecordHeader;

public class PageStyleAtom extends ViewInfoAtom {
    public RatioRecord scale;
    public RatioRecord info;
    public PointRecord offset;
    public int defaultFlag;
    public int slideKind;
    public int layoutId;

    /** The writer reads these values under the base names. */
    public RecordHeader getHeader() {
        if (scale != null) {
            currentScale = scale.sync();
        }
        if (info != null) {
            previousScale = info.sync();
        }
        if (offset != null) {
            viewSize = offset;
        }
        zoomToFit = defaultFlag;
        draftMode = slideKind;
        reserved = layoutId;
        return super.getHeader();
    }

    public void readData(byte[] b, int off, int len) {
        super.readData(b, off, len);
        scale = currentScale;
        info = previousScale;
        offset = viewSize;
        defaultFlag = zoomToFit;
        slideKind = draftMode;
        layoutId = reserved;
    }
}
