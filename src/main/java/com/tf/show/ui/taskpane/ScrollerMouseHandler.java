package com.tf.show.ui.taskpane;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Tracks the hovered item of a gallery and selects the item clicked. While deactivated (its popup
 * menu is open) the hover stays on the item the popup was opened for.
 */
class ScrollerMouseHandler extends MouseAdapter {

    private final LayoutGallery gallery;
    private boolean active = true;

    ScrollerMouseHandler(LayoutGallery gallery) {
        this.gallery = gallery;
    }

    void activate() {
        active = true;
    }

    void deactivate() {
        active = false;
    }

    /**
     * A left press on an item selects it and tells the gallery's listeners; a press beside the
     * items changes nothing.
     */
    public void mousePressed(MouseEvent e) {
        int index = gallery.indexAt(e.getPoint());
        if (!active || index < 0 || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        gallery.setSelectedIndex(index);
        gallery.fireSelectionChanged();
    }

    public void mouseEntered(MouseEvent e) {
        mouseMoved(e);
    }

    /**
     * Leaving the canvas onto its dropdown button keeps the hover, so the button stays usable.
     */
    public void mouseExited(MouseEvent e) {
        if (!active || gallery.dropdownBounds.contains(e.getPoint())) {
            return;
        }
        setHoverIndex(-1);
    }

    public void mouseMoved(MouseEvent e) {
        if (active) {
            setHoverIndex(gallery.indexAt(e.getPoint()));
        }
    }

    private void setHoverIndex(int index) {
        if (gallery.hoverIndex != index) {
            gallery.hoverIndex = index;
            gallery.canvas.repaint();
        }
    }
}
