/*
 * Event carrying its source and one int index for SelectionListener callbacks.
 */
package com.tf.show.ui.taskpane;

import java.util.EventObject;

public class SelectionEvent extends EventObject {

    private int index;

    public SelectionEvent(Object source, int index) {
        super(source);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
