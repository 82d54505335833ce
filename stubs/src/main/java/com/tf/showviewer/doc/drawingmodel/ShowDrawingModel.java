// Stand-in for the platform viewer, a shape's drawing model with its animation filter: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

import com.tf.showviewer.filter.record.FilterRecord;

public class ShowDrawingModel extends com.tf.drawing.DrawingModel {
    private FilterRecord filter;

    public ShowDrawingModel(int kind) {
        super(kind);
    }

    /** The shape's animation effect, or null. */
    public FilterRecord getFilter() {
        return filter;
    }

    public void setFilter(FilterRecord filter) {
        this.filter = filter;
    }

    /** A copy with its own animation effect. */
    public Object clone() {
        ShowDrawingModel m = (ShowDrawingModel) super.clone();
        m.filter = filter == null ? null : (FilterRecord) filter.clone();
        return m;
    }
}
