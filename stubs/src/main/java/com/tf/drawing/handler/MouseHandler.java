// Stand-in for the drawing library: a mouse handler for a drag operation.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingHost;
import com.tf.drawing.DrawingView;
import com.tf.drawing.HitEvent;
import com.tf.drawing.HitResult;
import java.awt.event.MouseEvent;

/**
 * The protocol of a drag the selection handler routes: setHost, setHit (the press), handleDrag, handleRelease.
 * The defaults hand each step to the names the editor's drag handlers define (setDrawingHost/setDrawingView,
 * handlePress/beginDrag, handleMouseUp/endDrag); those that listen to the component's motion themselves
 * leave handleDrag alone.
 */
public interface MouseHandler extends ShapeHandler {
    default void setHost(DrawingHost host) {
        setDrawingHost(host);
        setDrawingView(host);
    }

    default void setDrawingHost(DrawingHost host) {
    }

    default void setDrawingView(DrawingView view) {
    }

    default void setHit(HitResult hit) {
        handlePress(hit);
    }

    default void handlePress(HitEvent hit) {
        if (hit instanceof HitResult) {
            beginDrag((HitResult) hit);
        }
    }

    default void beginDrag(HitResult hit) {
    }

    default void handleDrag(MouseEvent e) {
    }

    default void handleRelease(MouseEvent e) {
        handleMouseUp(e);
    }

    default void handleMouseUp(MouseEvent e) {
        endDrag();
    }

    default void endDrag() {
    }
}
