// Stand-in for the platform viewer, tracks the selection handles of a table view: written from the editor's calls.
package com.tf.showviewer.slideview.drawingview;

import com.tf.drawing.ShapeTracker;
import com.tf.drawing.ShapeView;

import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public class GridTracker implements ShapeTracker {
    private final ShapeView view;

    public GridTracker(ShapeView view) {
        this.view = view;
    }

    /** The handle (0-7 resize, 8 rotate) of the selected table under the mouse, or -1. */
    public int hitCode(MouseEvent e) {
        if (view.getShape() == null || !view.getShape().isSelected()) {
            return -1;
        }
        AffineTransform t = view.getTransform();
        Point2D[] hp = view.getHandlePoints();
        for (int i = hp.length - 1; i >= 0; i--) {
            if (t.transform(hp[i], null).distance(e.getPoint()) <= ShapeView.HANDLE + 1) {
                return i;
            }
        }
        return -1;
    }
}
