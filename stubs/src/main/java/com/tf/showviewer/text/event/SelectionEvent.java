// Stand-in for the platform viewer, a change of a text box's selection: written from the editor's calls.
package com.tf.showviewer.text.event;

public class SelectionEvent extends java.util.EventObject {
    private int start, end;

    public SelectionEvent(Object source) {
        super(source);
    }

    public SelectionEvent(Object source, int start, int end) {
        super(source);
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
