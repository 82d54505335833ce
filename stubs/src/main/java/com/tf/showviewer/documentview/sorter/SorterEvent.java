// Stand-in for the platform viewer, a change of the selection of a slide sorter: written from the editor's calls.
package com.tf.showviewer.documentview.sorter;

public class SorterEvent extends java.util.EventObject {
    private final int mode;

    public SorterEvent(Object source, int mode) {
        super(source);
        this.mode = mode;
    }

    /** The sorter's selection mode: 0 slides selected, 1 an insertion cursor. */
    public int getMode() {
        return mode;
    }
}
