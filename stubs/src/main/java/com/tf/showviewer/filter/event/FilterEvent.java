// Stand-in for the platform viewer, an event of a document filter (a note inserted or removed, a result read): written from the editor's calls.
package com.tf.showviewer.filter.event;

import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.filter.FilterProvider;

public class FilterEvent extends java.util.EventObject {
    private Slide slide;
    private int index = -1;
    private FilterProvider result;

    public FilterEvent(Object source) {
        super(source);
    }

    /** A notes page of the slide at the index was inserted or removed. */
    public FilterEvent(Object source, Slide slide, int index) {
        super(source);
        this.slide = slide;
        this.index = index;
    }

    /** A filter read a document with these property sets. */
    public FilterEvent(Object source, FilterProvider result) {
        super(source);
        this.result = result;
    }

    public Slide getSlide() {
        return slide;
    }

    public int getIndex() {
        return index;
    }

    public FilterProvider getResult() {
        return result;
    }
}
