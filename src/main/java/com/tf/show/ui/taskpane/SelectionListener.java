/*
 * Callback interface that receives a SelectionEvent when a selection changes.
 */
package com.tf.show.ui.taskpane;

import java.util.EventListener;

public interface SelectionListener extends EventListener {
    public void selectionChanged(SelectionEvent e);
}
