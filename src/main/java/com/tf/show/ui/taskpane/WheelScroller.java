package com.tf.show.ui.taskpane;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Scrolls a gallery by the wheel: one unit increment of its scrollbar per notch.
 */
class WheelScroller implements MouseWheelListener {

    private final LayoutGallery gallery;

    WheelScroller(LayoutGallery gallery) {
        this.gallery = gallery;
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        gallery.scrollBar.setValue(gallery.scrollBar.getValue()
                + e.getWheelRotation() * gallery.scrollBar.getUnitIncrement());
    }
}
