// Stand-in for the platform viewer, the slide editor view: written from the editor's calls.
package com.tf.showviewer.documentview.editor;

import com.tf.drawing.ContainerView;
import com.tf.drawing.DrawingHost;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextHandle;
import com.tf.drawing.undo.UndoSupport;
import com.tf.drawing.util.ViewUtil;
import com.tf.showviewer.common.ViewerPreferences;
import com.tf.showviewer.doc.DocumentEvent;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.doc.ViewerDocumentListener;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.Zoom;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.ui.ShowViewerUi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the current slide of the document, centred on a grey desk and fitted to the view until a zoom is chosen; a
 * slide zoomed larger than the view scrolls by its container's scroll bars. It keeps one slide view per slide it has
 * shown and follows the document's events.
 */
public abstract class DocumentEditor extends DocumentViewBase implements BaseEditor {
    private static final int MARGIN = 20;
    protected EditorContainer container;
    protected int currentMode;
    protected int modePassive = 0;
    protected int modeText = 4;
    protected Rectangle dirtyClip;
    protected DocumentView documentView;
    protected SlideView slideView;
    protected SlideView emptySlideView;
    protected MouseWheelZoomAdapter wheelZoomAdapter;
    private final Map slideViews = new HashMap();
    private final ViewerDocumentListener listener = new ViewerDocumentListener() {
        public void documentChanged(SlideDocument e) {
            DocumentEditor.this.onDocumentEvent(e);
        }
    };
    private int currentIndex = -1;
    private int paintSuspendCount;
    private boolean fit = true;
    private int originX, originY;
    private int scrollX, scrollY;

    public DocumentEditor(EditorContainer container, ShowViewerUi ui) {
        super(ui);
        // The text boxes of the shapes are placed by their controllers, not by a layout.
        setLayout(null);
        this.container = container;
        documentView = this;
        installListeners();
        initSlideViews();
        if (ui != null) {
            ui.addDocumentListener(listener);
        }
    }

    protected void installListeners() {
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                DocumentEditor.this.mousePressed(e);
            }
        });
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                refreshView();
            }
        });
    }

    /**
     * A press makes the editor the active view and gives it the focus, unless it holds it: asked again, it would
     * take the focus back from a text box asked for meanwhile (a table cell's, on the second click of a double-click).
     */
    public void mousePressed(MouseEvent e) {
        if (viewerUi != null && viewerUi.getActiveView() != this) {
            viewerUi.setActiveView(this);
        }
        if (!isFocusOwner()) {
            requestFocusInWindow();
        }
    }

    public boolean isEditorView() {
        return true;
    }

    protected abstract SlideView createSlideView(Slide slide);

    /** Pastes the data into the current slide. */
    public abstract void paste(Transferable t);

    public void importData(Transferable t) {
        paste(t);
    }

    protected void initSlideViews() {
        emptySlideView = createSlideView(null);
        slideView = emptySlideView;
        updateSlideViews();
        currentMode = modePassive;
    }

    /** The view of the slide (or master), made on first use; null for no slide. */
    public SlideView lookupSlideView(Slide slide) {
        if (slide == null) {
            return null;
        }
        SlideView v = (SlideView) slideViews.get(slide);
        if (v == null) {
            v = createSlideView(slide);
            slideViews.put(slide, v);
        }
        return v;
    }

    public SlideView getSlideViewAt(int index) {
        return document == null || index < 0 || index >= document.getSlideCount() ? null : lookupSlideView(document.getSlide(index));
    }

    /** Drops the views of slides that left the document and shows the document's current slide. */
    public void updateSlideViews() {
        for (Object s : new ArrayList(slideViews.keySet())) {
            if (document == null || document.indexOf((Slide) s) < 0 && !isMaster((Slide) s)) {
                ((SlideView) slideViews.remove(s)).dispose();
            }
        }
        Slide current = document == null ? null : document.getCurrentSlide();
        if (slideView == null || slideView.getSlide() != current) {
            releaseDrawing();
            slideView = current == null ? emptySlideView : lookupSlideView(current);
            if (current != null && getUndoSupport() != null) {
                getUndoSupport().watch(current);
            }
        }
        setCurrentIndex(document == null ? -1 : document.indexOf(current));
    }

    private boolean isMaster(Slide s) {
        for (int i = 0; document != null && i < document.getSlideCount(); i++) {
            if (document.getSlide(i).getMasterSlide() == s) {
                return true;
            }
        }
        return false;
    }

    public void setDocument(DocumentModel d) {
        if (d != document) {
            for (Object v : slideViews.values()) {
                ((SlideView) v).dispose();
            }
            slideViews.clear();
            slideView = emptySlideView;
        }
        document = d;
        updateSlideViews();
        if (d != null) {
            refreshView();
        }
    }

    public SlideView getSlideView() {
        return slideView;
    }

    public SlideView getCurrentSlideView() {
        return slideView;
    }

    public SlideView getSlideController() {
        return slideView;
    }

    public SlideView getRootView() {
        return slideView;
    }

    public static SlideView rootViewOf(DocumentEditor e) {
        return e.slideView;
    }

    public static SlideView slideViewOf(DocumentEditor e) {
        return e.slideView;
    }

    public static SlideView shapesViewOf(DocumentEditor e) {
        return e.slideView;
    }

    public static ContainerView viewsOf(DocumentEditor e) {
        return e.slideView;
    }

    public Slide getCurrentSlide() {
        return slideView == null ? null : slideView.getSlide();
    }

    public Slide getSlide() {
        return getCurrentSlide();
    }

    public DocumentModel getShowDocument() {
        return document;
    }

    public DocumentModel getDocumentModel() {
        return document;
    }

    public DocumentModel getDrawingContext() {
        return document;
    }

    public ViewerPreferences getPreferences() {
        return getApplication() == null ? null : getApplication().getPreferences();
    }

    public UndoSupport getUndoSupport() {
        return document == null ? null : document.getUndoSupport();
    }

    public UndoSupport getUndoManager() {
        return getUndoSupport();
    }

    /** The drawing host of the editor (its selection model); the application's editor is one. */
    public DrawingHost getSelectionContext() {
        return this instanceof DrawingHost ? (DrawingHost) this : null;
    }

    /** The controller of the table edit mode; stopping it leaves the text editing alone. */
    public com.tf.drawing.handler.DrawingHandler getEditController() {
        return getSelectionContext() == null ? null : getSelectionContext().getDrawingHandler();
    }

    /** The drawing host whose component shows the slide (the application's editor). */
    public DrawingHost getShell() {
        return getSelectionContext();
    }

    public SlideView getSlideComponent() {
        return slideView;
    }

    public int getSlideX() {
        return originX;
    }

    public int getSlideY() {
        return originY;
    }

    /** The desk and the page's shadow; the slide view paints the page. */
    public void paintBackground(Graphics g, int x, int y, int width, int height) {
        fillBackground(g, x, y, width, height);
        SlideView v = slideView != null ? slideView : emptySlideView;
        if (v != null && v.getSlide() != null) {
            Rectangle r = v.getPageBounds();
            g.setColor(Color.darkGray);
            g.fillRect(r.x + 4, r.y + 4, r.width, r.height);
        }
    }

    /** The shapes of the edited slide; their getSelection() is the selected ones. */
    public IShapeList getSelectionManager() {
        Slide s = getCurrentSlide();
        return s == null ? new com.tf.drawing.ShapeList() : s.getShapeList();
    }

    public BaseEditor getEditContext() {
        return this;
    }

    public boolean isEmptyEditor() {
        return slideView == emptySlideView;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    // ---- selection and text editing ----

    /** The text handle editing now, looked up through groups and tables. */
    public TextHandle getActiveTextHandle() {
        return slideView == null || slideView.getSlide() == null ? null : findActive(slideView, slideView.getSlide().getShapeList());
    }

    private TextHandle findActive(ContainerView c, IShapeList list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            ShapeView v = c.getView(list.get(i));
            TextHandle h = v instanceof ContainerView ? findActive((ContainerView) v, ((ContainerView) v).getGroup().getShapeList())
                : v == null ? null : v.getController();
            if (h != null && h.isActive()) {
                return h;
            }
        }
        return null;
    }

    /** Deselects the shapes of the current slide. */
    public void removeSelection() {
        Slide s = getCurrentSlide();
        IShapeList list = s == null ? null : s.getShapeList();
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        repaint();
    }

    public void clearSelection() {
        removeSelection();
        fireViewChanged();
    }

    /** Selects exactly the shapes of the list; the text editing of a shape left out ends. */
    public void selectShapes(IShapeList shapes) {
        Slide s = getCurrentSlide();
        IShapeList list = s == null ? null : s.getShapeList();
        ShapeCollection out = new ShapeCollection();
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).setSelected(shapes.contains(list.get(i)));
            if (!shapes.contains(list.get(i))) {
                out.add(list.get(i));
            }
        }
        TextHandle h = slideView == null ? null : findActive(slideView, out);
        if (h != null) {
            h.setActive(false);
        }
        repaint();
        fireViewChanged();
    }

    /** Ends the text editing on the current slide. */
    public void stopEditing() {
        TextHandle h = getActiveTextHandle();
        if (h != null) {
            h.setActive(false);
        }
        repaint();
    }

    /** Ends text editing and drops the selection frames of the current slide view. */
    public void releaseDrawing() {
        if (slideView != null) {
            slideView.release();
        }
    }

    /** Makes the views of the slide's shapes again. */
    public void refreshSlide(Slide slide) {
        SlideView v = (SlideView) slideViews.get(slide);
        if (v != null) {
            v.releaseViews();
        }
        repaint();
    }

    public void refresh() {
        refreshSlide(getCurrentSlide());
    }

    public void handleClosed() {
        releaseDrawing();
        for (Object v : slideViews.values()) {
            ((SlideView) v).dispose();
        }
        slideViews.clear();
        slideView = emptySlideView;
        repaint();
    }

    public void disposeEditor() {
        handleClosed();
        if (viewerUi != null) {
            viewerUi.removeDocumentListener(listener);
        }
    }

    /** Follows the document: another slide shown (type 3), slides added, removed or changed. */
    public void onDocumentEvent(DocumentEvent e) {
        if (e.getType() == 3 && e.getSlide() != null && document != null && document.indexOf(e.getSlide()) >= 0) {
            releaseDrawing();
            slideView = lookupSlideView(e.getSlide());
            setCurrentIndex(document.indexOf(e.getSlide()));
        } else {
            updateSlideViews();
        }
        refreshView();
        fireViewChanged();
    }

    public void fireViewChanged() {
        if (viewerUi != null) {
            viewerUi.notifyToolBar(this);
            viewerUi.refreshState();
        }
    }

    public void updateToolBar() {
        if (viewerUi != null) {
            viewerUi.refreshToolBar();
        }
    }

    // ---- layout, zoom and painting ----

    public void refreshView() {
        updateEditorLayout();
        repaint();
    }

    public void setScale(int s) {
        fit = false;
        super.setScale(s);
    }

    /** Fits the slide into the view (unless a zoom was chosen) and centres it; its text follows. */
    public void updateEditorLayout() {
        SlideView v = slideView != null ? slideView : emptySlideView;
        Dimension page = v == null ? null : v.getPageSize();
        if (page == null || page.width <= 0 || page.height <= 0) {
            return;
        }
        if (fit && getWidth() > 2 * MARGIN && getHeight() > 2 * MARGIN) {
            double w = (getWidth() - 2 * MARGIN) * 100 * Zoom.TWIPS_PER_PIXEL / page.width;
            double h = (getHeight() - 2 * MARGIN) * 100 * Zoom.TWIPS_PER_PIXEL / page.height;
            int before = scale;
            scale = zoom = viewZoom = Math.max(10, (int) Math.min(w, h));
            // the zoom box shows the zoom the fit gives
            if (scale != before && viewerUi != null) {
                viewerUi.notifyToolBar(this);
            }
        }
        Dimension px = new Zoom(scale).scale(page);
        int w = px.width + 2 * MARGIN;
        int h = px.height + 2 * MARGIN;
        scrollX = Math.max(0, Math.min(scrollX, w - getWidth()));
        scrollY = Math.max(0, Math.min(scrollY, h - getHeight()));
        originX = w <= getWidth() ? (getWidth() - px.width) / 2 : MARGIN - scrollX;
        originY = h <= getHeight() ? (getHeight() - px.height) / 2 : MARGIN - scrollY;
        setPreferredSize(new Dimension(w, h));
        if (container != null) {
            container.updateScrollBars(scrollX, scrollY, getSize(), getPreferredSize());
        }
        // the text boxes of the slide shown follow their shapes to the new place, so one the slide was
        // last laid out at another zoom or place edits where its shape is
        ViewUtil.relayout(v);
        TextHandle edited = getActiveTextHandle();
        if (edited != null) {
            edited.updateLayout(); // the text box being edited follows its shape to the new place
        }
    }

    public int getOriginX() {
        return originX;
    }

    public int getOriginY() {
        return originY;
    }

    /** Shows the slide from this point of it and its margin on (the container's scroll bars). */
    public void scrollTo(int x, int y) {
        if (x != scrollX || y != scrollY) {
            scrollX = x;
            scrollY = y;
            refreshView();
        }
    }

    /** Scrolls the slide by the least that shows the area (a text box's caret), as far as it scrolls. */
    public void scrollRectToVisible(Rectangle r) {
        scrollTo(scrollX + Math.min(r.x, Math.max(0, r.x + r.width - getWidth())),
            scrollY + Math.min(r.y, Math.max(0, r.y + r.height - getHeight())));
    }

    /** While the application waits, painting is suspended and the areas asked for are collected. */
    public void setWaiting(boolean waiting) {
        super.setWaiting(waiting);
        paintSuspendCount = Math.max(0, paintSuspendCount + (waiting ? 1 : -1));
        if (paintSuspendCount == 0 && dirtyClip != null) {
            repaint(dirtyClip);
            dirtyClip = null;
        }
    }

    public int getPaintSuspendCount() {
        return paintSuspendCount;
    }

    public void paintComponent(Graphics g) {
        paintEditor(g);
        if (slideView != null) {
            slideView.paintSlide(g);
        }
    }

    protected void paintEditor(Graphics g) {
        paintBackground(g, 0, 0, getWidth(), getHeight());
    }

    public void fillBackground(Graphics g, int x, int y, int width, int height) {
        g.setColor(Color.lightGray);
        g.fillRect(x, y, width, height);
    }
}
