// Stand-in for the platform viewer, a document view that scrolls through pages itself (the notes page view): written from the editor's calls.
package com.tf.showviewer.documentview;

import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.slideview.PageView;
import com.tf.showviewer.slideview.SlideView;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * One page view per slide; the view shows the current one. The abstract members are the view's own; the
 * defaults give its container (scroll bars, page ranges) what it asks for.
 */
public interface ScrollableDocumentView {
    Vector getNoteList();

    PageView getCurrentNote();

    PageView getEmptyNote();

    PageView getNoteAt(int index);

    Rectangle getNoteBounds();

    void setScrollX(int x);

    void setScrollY(int y);

    void updateOrigin();

    /** The zoom at which the page fits the view; -1 without a document. */
    int getFitScale();

    default Vector getSlideViews() {
        return getNoteList();
    }

    default SlideView getSlideView(int index) {
        return getNoteAt(index);
    }

    /** The page shown, where the scroll bars place the view; none while another view is active, so the bars stay. */
    default SlideView getCurrentSlideView() {
        DocumentViewBase v = (DocumentViewBase) this;
        return v.getUi() != null && v.getUi().getActiveView() == v ? getCurrentNote() : null;
    }

    /** The page the layout is measured on: the current one, else the empty one. */
    default SlideView getMainSlideView() {
        return getCurrentNote() != null ? getCurrentNote() : getEmptyNote();
    }

    /** Without pages only the empty page shows; else the pages are stacked and scrolled through. */
    default boolean isSingleSlideMode() {
        return getNoteList().isEmpty();
    }

    /** The page's rectangle at the view's zoom. */
    default Rectangle getContentBounds() {
        return getNoteBounds();
    }

    default void setHorizontalOffset(int x) {
        setScrollX(x);
    }

    default void setVerticalOffset(int y) {
        setScrollY(y);
    }

    /** Shows the page of the slide at the index: the slide becomes the current one. */
    default void showPage(int index) {
        DocumentViewBase v = (DocumentViewBase) this;
        DocumentModel d = v.getDocument();
        if (d != null && index >= 0 && index < d.getSlideCount() && v.getUi() != null && d.getSlide(index) != v.getUi().getCurrentSlide()) {
            v.getUi().setCurrentSlide(v, d.getSlide(index));
        }
    }

    /** Fits the page to the view's new size, then places it. */
    default void handleResize() {
        int fit = getFitScale();
        if (fit > 0) {
            ((DocumentViewBase) this).setScale(fit);
        }
        updateOrigin();
        ((DocumentViewBase) this).repaint();
    }

    /** Makes the view the active one of its pane. */
    default void activate() {
        DocumentViewBase v = (DocumentViewBase) this;
        if (v.getUi() != null && v.getUi().getActiveView() != v) {
            v.getUi().setActiveView(v);
        }
    }
}
