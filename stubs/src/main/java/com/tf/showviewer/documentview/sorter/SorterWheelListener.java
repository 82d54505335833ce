// Stand-in for the platform viewer, scrolls a slide sorter with the mouse wheel (Ctrl zooms it): written from the editor's calls.
package com.tf.showviewer.documentview.sorter;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;

public class SorterWheelListener implements MouseWheelListener {
    private final JComponent target;

    public SorterWheelListener(JComponent target) {
        this.target = target;
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        SorterView view = e.getComponent() instanceof SorterView ? (SorterView) e.getComponent() : find(target);
        if (view == null) {
            return;
        }
        if (e.isControlDown()) {
            if (e.getWheelRotation() < 0) {
                view.zoomIn();
            } else {
                view.zoomOut();
            }
        } else {
            view.scrollBy(e.getUnitsToScroll() * (view.getThumbnailHeight() / 8 + 4));
        }
        e.consume();
    }

    /** The sorter view inside the container. */
    private static SorterView find(Component c) {
        if (c instanceof SorterView) {
            return (SorterView) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                SorterView v = find(child);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
