/*
 * Turns Ctrl+mouse-wheel motion into zoom steps on an OutlineView; wheel events without Ctrl are
 * ignored by this listener.
 */
package com.tf.show.documentview.outline;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class OutlineWheelListener implements MouseWheelListener {

    private final OutlineView ownerView;

    private OutlineView zoomTarget;

    /**
     * 생성자
     * 
     * @param view OutlineView
     * @param target 확대/축소할 OutlineView
     */
    public OutlineWheelListener(OutlineView view, OutlineView target) {
        ownerView = view;
        zoomTarget = target;
    }

    /**
     * @see java.awt.event.MouseWheelListener#mouseWheelMoved(java.awt.event.MouseWheelEvent)
     */
    public void mouseWheelMoved(MouseWheelEvent e) {
        // A zero rotation counts as -1, so it zooms in.
        int direction = (e.getWheelRotation() > 0) ? 1 : -1; // 전진은 1, 후진은 -1
        if (e.isControlDown()) {
            // Rolling forward (positive rotation) zooms out, and rolling backward zooms in.
            if (direction > 0) {
                zoomTarget.zoomOut();
            } else {
                zoomTarget.zoomIn();
            }
        }
    }
}
