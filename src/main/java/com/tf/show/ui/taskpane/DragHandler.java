/*
 * Mouse-motion listener bound to a ComboPopupMenu that receives its drag events.
 */
package com.tf.show.ui.taskpane;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DragHandler extends MouseMotionAdapter {

    private final ComboPopupMenu owner;

    DragHandler(ComboPopupMenu owner) {
        this.owner = owner;
    }

    public void mouseDragged(MouseEvent e) {
    }
}
