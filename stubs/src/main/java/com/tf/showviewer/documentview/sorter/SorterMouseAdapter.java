// Stand-in for the platform viewer, mouse handling of a slide sorter: the press, the drop position, a double click: written from the editor's calls.
package com.tf.showviewer.documentview.sorter;

import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.SlideViewItem;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class SorterMouseAdapter extends MouseAdapter {
    protected SorterView view;
    protected MouseEvent pressedEvent;
    private int dropIndex = -2;

    public SorterMouseAdapter(SorterView view) {
        this.view = view;
    }

    /** The slide pressed on, while the button is down and no drag has started. */
    public Slide getDraggedSlide() {
        SlideViewItem item = pressedEvent == null ? null : view.getItemAt(pressedEvent.getPoint());
        return item == null ? null : item.getSlide();
    }

    /** The gap a drag would drop at (-1 before the first slide), or -2 when no drag shows one. */
    public int getDropIndex() {
        return dropIndex;
    }

    public void setDropIndex(int index) {
        dropIndex = index;
    }

    public void mousePressed(MouseEvent e) {
        pressedEvent = e;
        if (view.getDocumentPane() != null && view.getDocumentPane().getActiveView() != view) {
            view.getDocumentPane().setActiveView(view);
        }
        SlideViewItem item = view.getItemAt(e.getPoint());
        if (item != null) {
            view.clearSelection();
            view.selectOnly(view.getItems().indexOf(item));
            view.fireSelectionChanged(true);
        }
    }

    /** A drag clears the pressed event when it starts. */
    public void mouseReleased(MouseEvent e) {
        view.releaseToggle(pressedEvent == null);
        pressedEvent = null;
        view.repaint();
    }

    /** A double click on a slide of the sorter opens it in the normal view. */
    public void mouseClicked(MouseEvent e) {
        SlideViewItem item = view.getItemAt(e.getPoint());
        if (e.getClickCount() == 2 && item != null && view.isSorterView() && view.getDocumentPane() != null) {
            view.getDocumentPane().setCurrentSlide(view, item.getSlide());
            view.getDocumentPane().setMode(0);
        }
    }

    /** The number of the slide under the mouse as the tool tip. */
    public void mouseMoved(MouseEvent e) {
        SlideViewItem item = view.getItemAt(e.getPoint());
        view.setToolTipText(item == null ? null : String.valueOf(view.getItems().indexOf(item) + 1));
    }
}
