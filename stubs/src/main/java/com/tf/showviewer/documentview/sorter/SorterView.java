// Stand-in for the platform viewer, a view of slide thumbnails (the sorter, and the slide list below it): written from the editor's calls.
package com.tf.showviewer.documentview.sorter;

import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.doc.StateListener;
import com.tf.showviewer.doc.ViewerDocumentListener;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.slideview.SlideViewItem;
import com.tf.showviewer.slideview.ThumbnailRenderer;
import com.tf.showviewer.ui.ShowViewerUi;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

/**
 * Thumbnails in rows, in document coordinates scrolled by (scrollX, scrollY). Slides are selected as a whole
 * (selection mode 0) or an insertion cursor stands between them (mode 1); the current index is the anchor.
 */
public abstract class SorterView extends DocumentViewBase {
    protected SorterContainerBase container;
    protected SorterMouseAdapter mouseHandler;
    protected MouseWheelListener wheelListener;
    protected JComponent wheelTarget;
    protected int scrollX;
    protected int scrollY;
    protected List selectedIndices = new ArrayList();
    /** A selected slide Ctrl+pressed: it leaves the selection when the button goes up without a drag (-1: none). */
    private int deselectOnRelease = -1;
    protected int currentIndex = -1;
    protected int selectionMode;
    protected DocumentModel presentation;
    protected List slideItems = new ArrayList();
    private final JScrollBar bar = new JScrollBar(JScrollBar.VERTICAL);
    private final ThumbnailRenderer renderer = new ThumbnailRenderer(null, this);
    private final List listeners = new ArrayList();
    private final ViewerDocumentListener documentListener = new ViewerDocumentListener() {
        public void documentChanged(SlideDocument e) {
            if (e.getType() == 3) {
                followCurrentSlide();
            } else {
                refreshSlides();
            }
        }
    };

    public SorterView(SorterContainerBase container, ShowViewerUi ui) {
        this(ui);
        this.container = container;
        wheelTarget = container;
    }

    protected SorterView(ShowViewerUi ui) {
        super(ui);
        presentation = document;
        setBackground(Color.white);
        add(bar, BorderLayout.EAST);
        bar.addAdjustmentListener(e -> {
            scrollY = bar.getValue();
            repaint();
        });
        createSorterMouseHandler();
        if (mouseHandler != null) {
            addMouseListener(mouseHandler);
            addMouseMotionListener(mouseHandler);
        }
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                layoutItems();
            }
        });
        if (ui != null) {
            ui.addDocumentListener(documentListener);
        }
        layoutItems();
    }

    protected void createSorterMouseHandler() {
        mouseHandler = new SorterMouseAdapter(this);
    }

    public boolean isSorterView() {
        return true;
    }

    public boolean isSortingEnabled() {
        return true;
    }

    public DocumentModel getPresentation() {
        return presentation;
    }

    public void setDocument(DocumentModel d) {
        presentation = d;
        selectedIndices.clear();
        super.setDocument(d);
        refreshSlides();
    }

    /** The slides shown: the pane's (masters in the master mode), else the document's. */
    protected List getSlideList() {
        List l = viewerUi == null ? null : viewerUi.getSlides();
        return l != null ? l : document != null && document.getSlides() != null ? document.getSlides() : new ArrayList();
    }

    // ---- layout (document coordinates) ----

    public int getThumbnailWidth() {
        return Math.max(40, 160 * scale / 100);
    }

    public int getThumbnailHeight() {
        Dimension page = pageSize();
        return Math.max(1, getThumbnailWidth() * page.height / Math.max(1, page.width));
    }

    private Dimension pageSize() {
        Slide s = getSlideList().isEmpty() ? null : (Slide) getSlideList().get(0);
        Dimension d = s == null ? null : s.getPageSize();
        return d != null ? d : new Dimension(4, 3);
    }

    public int getHorizontalGap() {
        return 30;
    }

    public int getVerticalGap() {
        return 20;
    }

    /** The margin left of the numbers of a slide list. */
    public int getLeftMargin() {
        return 8;
    }

    /** The gap between the slides of a slide list. */
    public int getSlideGap() {
        return 16;
    }

    /** The width the thumbnails are laid out in. */
    protected int getLayoutWidth() {
        return Math.max(0, getWidth() - bar.getPreferredSize().width);
    }

    public int getColumnCount() {
        return Math.max(1, (getLayoutWidth() - getHorizontalGap()) / (getThumbnailWidth() + getHorizontalGap()));
    }

    /** Where the thumbnail of the slide at the index sits; a row is a thumbnail and its number (24 pixels). */
    protected Rectangle itemBounds(int index) {
        int cols = getColumnCount();
        return new Rectangle(getHorizontalGap() + index % cols * (getThumbnailWidth() + getHorizontalGap()),
            getVerticalGap() + index / cols * (getThumbnailHeight() + 24 + getVerticalGap()), getThumbnailWidth(), getThumbnailHeight());
    }

    /** Makes the items of the slides shown and sets the scroll range. */
    protected void layoutItems() {
        List slides = getSlideList();
        slideItems.clear();
        int bottom = 0;
        for (int i = 0; i < slides.size(); i++) {
            Rectangle r = itemBounds(i);
            slideItems.add(new SlideViewItem((Slide) slides.get(i), r));
            bottom = Math.max(bottom, r.y + r.height + 24 + getVerticalGap());
        }
        int visible = Math.max(1, getHeight());
        scrollY = Math.max(0, Math.min(scrollY, bottom - visible));
        bar.setValues(scrollY, visible, 0, Math.max(visible, bottom));
        bar.setUnitIncrement(getThumbnailHeight() / 4 + 1);
        bar.setBlockIncrement(visible);
    }

    /** Lays the thumbnails out again for the document as it is now. */
    public void refreshSlides() {
        layoutItems();
        int n = slideItems.size();
        for (int i = selectedIndices.size() - 1; i >= 0; i--) {
            if (((Integer) selectedIndices.get(i)).intValue() >= n) {
                selectedIndices.remove(i);
            }
        }
        if (currentIndex >= n) {
            currentIndex = n - 1;
        }
        repaint();
    }

    /** Selects the document's current slide and scrolls to it. */
    protected void followCurrentSlide() {
        layoutItems();
        Slide s = document == null ? null : document.getCurrentSlide();
        SlideViewItem item = getItemFor(s);
        if (item != null) {
            int i = slideItems.indexOf(item);
            if (getSelectionMode() != 0 || !selectedIndices.contains(Integer.valueOf(i))) {
                setSelectionMode(0);
                selectedIndices.clear();
                selectedIndices.add(Integer.valueOf(i));
            }
            setCurrent(i);
            scrollTo(item.getBounds());
        }
        repaint();
    }

    /** Scrolls so that the rectangle (document coordinates) is in view. */
    public void scrollTo(Rectangle r) {
        if (r.y < scrollY) {
            bar.setValue(r.y - getVerticalGap());
        } else if (r.y + r.height + 24 > scrollY + getHeight()) {
            bar.setValue(r.y + r.height + 24 - getHeight() + getVerticalGap());
        }
    }

    public void scrollBy(int dy) {
        bar.setValue(bar.getValue() + dy);
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }

    public List getItems() {
        return slideItems;
    }

    /** The thumbnail under the point (view coordinates), or null. */
    public SlideViewItem getItemAt(Point p) {
        Point d = new Point(p.x + scrollX, p.y + scrollY);
        for (int i = 0; i < slideItems.size(); i++) {
            SlideViewItem item = (SlideViewItem) slideItems.get(i);
            if (item.getBounds().contains(d)) {
                return item;
            }
        }
        return null;
    }

    /** The number of the slide under the mouse where the tip is to show (none in the gaps, whatever the last move left). */
    public String getToolTipText(MouseEvent e) {
        SlideViewItem item = getItemAt(e.getPoint());
        return item == null ? null : String.valueOf(slideItems.indexOf(item) + 1);
    }

    public SlideViewItem getItemFor(Slide slide) {
        for (int i = 0; i < slideItems.size(); i++) {
            if (((SlideViewItem) slideItems.get(i)).getSlide() == slide) {
                return (SlideViewItem) slideItems.get(i);
            }
        }
        return null;
    }

    public SlideViewItem getSlideBlock(Slide slide) {
        return getItemFor(slide);
    }

    /** The gap at the point (view coordinates): -1 before the first slide, i after slide i. */
    public int getInsertIndexAt(Point p) {
        int n = slideItems.size(), cols = getColumnCount();
        if (n == 0) {
            return -1;
        }
        int rowHeight = getThumbnailHeight() + 24 + getVerticalGap();
        int row = Math.max(0, Math.min((n - 1) / cols, (p.y + scrollY - getVerticalGap() / 2) / rowHeight));
        int index = row * cols - 1;
        for (int i = row * cols; i < Math.min(n, row * cols + cols); i++) {
            if (((SlideViewItem) slideItems.get(i)).getBounds().getCenterX() < p.x + scrollX) {
                index = i;
            }
        }
        return index;
    }

    // ---- selection ----

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
    }

    public int getMode() {
        return getSelectionMode();
    }

    /** The insertion cursors: 1 in the cursor mode, 0 while slides are selected. */
    public int getSelectionCount() {
        return getSelectionMode() == 1 ? 1 : 0;
    }

    public int getSelectedCount() {
        return getSelectionCount();
    }

    public boolean isSelectionActive() {
        return getSelectionMode() == 0 && !selectedIndices.isEmpty();
    }

    public boolean isVirtualMode() {
        return getSelectionMode() == 1;
    }

    protected int getCurrent() {
        return currentIndex;
    }

    protected void setCurrent(int index) {
        currentIndex = index;
    }

    /** The selected slides in slide order (none in the cursor mode). */
    public LinkedList getSelectedSlides() {
        LinkedList result = new LinkedList();
        if (getSelectionMode() != 0) {
            return result;
        }
        List sorted = new ArrayList(selectedIndices);
        Collections.sort(sorted);
        for (Object i : sorted) {
            int k = ((Integer) i).intValue();
            if (k >= 0 && k < slideItems.size()) {
                result.add(((SlideViewItem) slideItems.get(k)).getSlide());
            }
        }
        return result;
    }

    /** Stops the cursor: the view goes back to selecting slides. */
    public void clearSelection() {
        setSelectionMode(0);
        deselectOnRelease = -1;
        getHoverIndex();
    }

    /** Stops the blinking insertion cursor and gives the gap it stood at (-2 when none was shown). */
    public abstract int getHoverIndex();

    private int clamp(int index) {
        return Math.max(0, Math.min(slideItems.size() - 1, index));
    }

    public void selectOnly(int index) {
        if (slideItems.isEmpty()) {
            return;
        }
        selectedIndices.clear();
        selectedIndices.add(Integer.valueOf(clamp(index)));
        setCurrent(clamp(index));
    }

    public void toggleSelection(int index) {
        if (slideItems.isEmpty()) {
            return;
        }
        Integer i = Integer.valueOf(clamp(index));
        if (selectedIndices.contains(i)) {
            deselectOnRelease = i.intValue();
        } else {
            selectedIndices.add(i);
        }
        setCurrent(i.intValue());
    }

    /**
     * The button that toggled a selected slide went up: without a drag the slide leaves the selection (a drag
     * takes it along).
     */
    void releaseToggle(boolean dragged) {
        if (deselectOnRelease >= 0 && !dragged) {
            selectedIndices.remove(Integer.valueOf(deselectOnRelease));
            fireSelectionChanged(false);
        }
        deselectOnRelease = -1;
    }

    /** Selects the slides from the anchor (the current index) to the index. */
    public void extendSelectionTo(int index) {
        if (slideItems.isEmpty()) {
            return;
        }
        int from = clamp(getCurrent()), to = clamp(index);
        selectedIndices.clear();
        for (int i = Math.min(from, to); i <= Math.max(from, to); i++) {
            selectedIndices.add(Integer.valueOf(i));
        }
    }

    /** Selects the slides that are shown here. */
    public void selectSlides(LinkedList slides) {
        selectedIndices.clear();
        for (Object s : slides) {
            SlideViewItem item = getItemFor((Slide) s);
            if (item != null) {
                selectedIndices.add(Integer.valueOf(slideItems.indexOf(item)));
            }
        }
        setSelectionMode(0);
        if (!selectedIndices.isEmpty()) {
            setCurrent(((Integer) selectedIndices.get(0)).intValue());
        }
        repaint();
    }

    /** Selects the slide after the index again (after its move was undone or redone). */
    public void restoreSelection(int index) {
        setSelectionMode(0);
        selectOnly(index + 1);
        repaint();
    }

    /** Shows the current slide of the selection in the editor and tells the sorter listeners. */
    public void fireSelectionChanged(boolean changed) {
        int i = getCurrent();
        if (getSelectionMode() == 0 && i >= 0 && i < slideItems.size() && viewerUi != null) {
            Slide s = ((SlideViewItem) slideItems.get(i)).getSlide();
            if (s != viewerUi.getCurrentSlide()) {
                viewerUi.setCurrentSlide(this, s);
            }
        }
        if (changed) {
            SorterView notifier = viewerUi == null || viewerUi.getSorterView() == null ? this : viewerUi.getSorterView();
            SorterEvent e = new SorterEvent(this, getSelectionMode());
            for (Object l : new ArrayList(notifier.listeners)) {
                if (l instanceof SorterListener) {
                    ((SorterListener) l).onSorterChanged(e);
                }
            }
        }
        if (viewerUi != null) {
            viewerUi.refreshState();
        }
        repaint();
    }

    public void addListener(StateListener l) {
        listeners.add(l);
    }

    /** Whether a drag shows its drop position. */
    public boolean isDragActive() {
        return mouseHandler != null && mouseHandler.getDropIndex() != -2;
    }

    // ---- wheel ----

    public void attachWheelListener() {
        if (wheelListener == null) {
            wheelListener = new SorterWheelListener(wheelTarget);
        }
        addMouseWheelListener(wheelListener);
    }

    public void detachWheelListener() {
        removeMouseWheelListener(wheelListener);
    }

    public void enableWheelZoom() {
        attachWheelListener();
    }

    public void disableWheelZoom() {
        detachWheelListener();
    }

    public void setScale(int s) {
        super.setScale(s);
        layoutItems();
    }

    // ---- painting (document coordinates) ----

    public void paintComponent(Graphics g) {
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.translate(-scrollX, -scrollY);
        paintThumbnails(g);
        paintIndicator(g);
        if (getSelectionMode() == 0) {
            paintSelection(g, selectedIndices);
        }
        g.translate(scrollX, scrollY);
    }

    /** The image of the slide at the thumbnail size. */
    protected Image thumbnail(Slide slide, Rectangle r) {
        renderer.setSlide(slide);
        renderer.setImageSize(r.width, r.height);
        return renderer.getImage();
    }

    /** Draws the thumbnail of the slide with its frame. */
    protected void drawThumbnail(Graphics g, Slide slide, Rectangle r) {
        Image img = thumbnail(slide, r);
        if (img != null) {
            g.drawImage(img, r.x, r.y, null);
        }
        g.setColor(Color.gray);
        g.drawRect(r.x - 1, r.y - 1, r.width + 1, r.height + 1);
    }

    public ThumbnailRenderer getThumbnailManager() {
        return renderer;
    }

    private boolean visible(Rectangle r) {
        return r.y + r.height + 24 >= scrollY && r.y <= scrollY + getHeight();
    }

    /** The thumbnails with their numbers below them. */
    public void paintThumbnails(Graphics g) {
        for (int i = 0; i < slideItems.size(); i++) {
            SlideViewItem item = (SlideViewItem) slideItems.get(i);
            Rectangle r = item.getBounds();
            if (visible(r)) {
                drawThumbnail(g, item.getSlide(), r);
                g.setColor(Color.darkGray);
                g.drawString(String.valueOf(i + 1), r.x, r.y + r.height + 16);
            }
        }
    }

    /** Marks hidden slides: a crossed box beside the number. */
    protected void paintIndicator(Graphics g) {
        for (int i = 0; i < slideItems.size(); i++) {
            SlideViewItem item = (SlideViewItem) slideItems.get(i);
            Rectangle r = item.getBounds();
            if (item.getSlide().isHidden() && visible(r)) {
                int x = r.x + r.width - 14, y = r.y + r.height + 5;
                g.setColor(Color.darkGray);
                g.drawRect(x, y, 12, 12);
                g.drawLine(x, y, x + 12, y + 12);
            }
        }
    }

    /** Thick frames around the selected slides. */
    public void paintSelection(Graphics g, List indices) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(new Color(0, 80, 200));
        g2.setStroke(new BasicStroke(3));
        for (Object i : indices) {
            int k = ((Integer) i).intValue();
            if (k >= 0 && k < slideItems.size()) {
                Rectangle r = ((SlideViewItem) slideItems.get(k)).getBounds();
                g2.drawRect(r.x - 4, r.y - 4, r.width + 7, r.height + 7);
            }
        }
        g2.dispose();
    }

    /** A light frame around the slide (the one pressed or dragged). */
    protected void paintHighlight(Graphics g, Slide slide) {
        SlideViewItem item = getItemFor(slide);
        if (item != null) {
            Rectangle r = item.getBounds();
            g.setColor(new Color(120, 170, 255));
            g.drawRect(r.x - 6, r.y - 6, r.width + 11, r.height + 11);
        }
    }

    public void release() {
        renderer.stop();
        super.release();
    }

    public void dispose() {
        release();
        if (viewerUi != null) {
            viewerUi.removeDocumentListener(documentListener);
        }
        removeMouseListener(mouseHandler);
        removeMouseMotionListener(mouseHandler);
        listeners.clear();
    }
}
