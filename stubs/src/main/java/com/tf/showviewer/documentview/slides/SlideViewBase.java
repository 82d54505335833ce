// Stand-in for the platform viewer, the slide list (thumbnails beside the editor): written from the editor's calls.
package com.tf.showviewer.documentview.slides;

import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.sorter.SorterMouseAdapter;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.documentview.sorter.SorterWheelListener;
import com.tf.showviewer.slideview.SlideViewItem;
import com.tf.showviewer.ui.ShowViewerUi;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * A sorter of one column: each thumbnail has its number to its left (26 pixels). The focus state is the sorter's
 * selection mode, the selected index its current index, and the thumbnails its items.
 */
public abstract class SlideViewBase extends SorterView {
    protected SlideHostBase host;
    protected int focusState;
    protected JComponent parentPanel;
    protected int selectedIndex = -1;
    protected DocumentModel slideDocument;
    protected DocumentModel slideModel;
    protected List thumbnails = new ArrayList();

    public SlideViewBase(SlideHostBase host, ShowViewerUi ui) {
        super(ui);
        this.host = host;
        parentPanel = host;
        slideDocument = slideModel = document;
        thumbnails = slideItems;
    }

    protected void createSorterMouseHandler() {
        createSorter();
    }

    protected void createSorter() {
        mouseHandler = new SorterMouseAdapter(this);
    }

    public boolean isSlideView() {
        return true;
    }

    public boolean isSorterView() {
        return false;
    }

    public void setDocument(DocumentModel d) {
        slideDocument = slideModel = d;
        super.setDocument(d);
    }

    // ---- the sorter's state under the slide list's names ----

    public int getSelectionMode() {
        return focusState;
    }

    public void setSelectionMode(int mode) {
        focusState = mode;
    }

    public int getFocusState() {
        return focusState;
    }

    public void setFocusState(int state) {
        focusState = state;
    }

    protected int getCurrent() {
        return selectedIndex;
    }

    protected void setCurrent(int index) {
        selectedIndex = index;
    }

    // ---- one column ----

    public int getThumbnailWidth() {
        return Math.max(40, getLayoutWidth() - 2 * getLeftMargin() - 26);
    }

    public int getColumnCount() {
        return 1;
    }

    protected Rectangle itemBounds(int index) {
        return new Rectangle(getLeftMargin() + 26, getSlideGap() + index * (getThumbnailHeight() + getSlideGap()),
            getThumbnailWidth(), getThumbnailHeight());
    }

    /** The gap at the point (view coordinates): -1 above the first slide, i below slide i. */
    public int getDropIndexAt(Point p) {
        int n = slideItems.size(), y = p.y + scrollY, index = -1;
        for (int i = 0; i < n; i++) {
            if (((SlideViewItem) slideItems.get(i)).getBounds().getCenterY() < y) {
                index = i;
            }
        }
        return index;
    }

    public int getInsertIndexAt(Point p) {
        return getDropIndexAt(p);
    }

    // ---- selection ----

    /** Selects the document's current slide alone. */
    public void resetSelection() {
        focusState = 0;
        followCurrentSlide();
    }

    public void refreshSelection(boolean changed) {
        fireSelectionChanged(changed);
    }

    // ---- wheel ----

    public void enableWheel() {
        if (wheelListener == null) {
            wheelListener = new SorterWheelListener(parentPanel);
        }
        addMouseWheelListener(wheelListener);
    }

    public void disableWheel() {
        removeMouseWheelListener(wheelListener);
    }

    public void enableWheelZoom() {
        enableWheel();
    }

    public void disableWheelZoom() {
        disableWheel();
    }

    // ---- painting (document coordinates) ----

    /** The thumbnails with their numbers to their left. */
    public void paintSlideList(Graphics g) {
        paintThumbnails(g);
    }

    public void paintThumbnails(Graphics g) {
        Rectangle clip = new Rectangle(scrollX, scrollY, getWidth(), getHeight());
        for (int i = 0; i < slideItems.size(); i++) {
            SlideViewItem item = (SlideViewItem) slideItems.get(i);
            Rectangle r = item.getBounds();
            if (r.intersects(clip)) {
                drawThumbnail(g, item.getSlide(), r);
                g.setColor(Color.darkGray);
                g.drawString(String.valueOf(i + 1), getLeftMargin(), r.y + 12);
            }
        }
    }

    /** A thin frame around the current slide. */
    public void paintSelectionBorders(Graphics g) {
        if (selectedIndex >= 0 && selectedIndex < slideItems.size()) {
            Rectangle r = ((SlideViewItem) slideItems.get(selectedIndex)).getBounds();
            g.setColor(Color.gray);
            g.drawRect(r.x - 3, r.y - 3, r.width + 5, r.height + 5);
        }
    }

    public void paintSelectedSlides(Graphics g, List indices) {
        paintSelection(g, indices);
    }

    /** The slide (the one pressed or dragged) drawn again over the list, highlighted. */
    protected void paintSlide(Graphics g, Slide slide) {
        SlideViewItem item = getItemFor(slide);
        if (item != null) {
            drawThumbnail(g, slide, item.getBounds());
            paintHighlight(g, slide);
        }
    }

    /** While the document is busy, the drop position of a drag is shown grey. */
    public void paintDragFeedback(Graphics g) {
        int i = mouseHandler.getDropIndex();
        int y = i < 0 ? getSlideGap() / 2 : ((SlideViewItem) slideItems.get(Math.min(i, slideItems.size() - 1))).getBounds().y
            + getThumbnailHeight() + getSlideGap() / 2;
        g.setColor(Color.gray);
        g.fillRect(getLeftMargin(), y - 1, getLeftMargin() + 26 + getThumbnailWidth(), 3);
        g.dispose();
    }
}
