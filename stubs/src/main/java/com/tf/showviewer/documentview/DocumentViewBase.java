// Stand-in for the platform viewer, a view of the document in a document pane (editor, slide list, sorter, outline, notes): written from the editor's calls.
package com.tf.showviewer.documentview;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.documentview.editor.MouseWheelZoomAdapter;
import com.tf.showviewer.ui.ShowViewerUi;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;

/**
 * A view shows the pane's document at a zoom (percent). The kind of a view is told by the predicates, which the
 * views override: the document pane picks its active view by them.
 */
public class DocumentViewBase extends JPanel implements DocumentView, ViewConfig {
    private static final int[] ZOOMS = {25, 33, 50, 66, 75, 100, 125, 150, 200, 300, 400};
    protected DocumentModel document;
    protected ShowViewerUi viewerUi;
    protected ShowViewerUi viewManager;
    protected int scale = 100;
    /** The zoom last asked for and the zoom in use; the thumbnail scale of a page view. */
    protected int zoom = 100;
    protected int viewZoom = 100;
    protected int thumbScale = 50;
    private MouseWheelListener wheelZoom;
    private boolean waiting;

    public DocumentViewBase(ShowViewerUi ui) {
        super(new BorderLayout());
        viewerUi = ui;
        viewManager = ui;
        document = ui == null ? null : ui.getDocument();
        setFocusable(true);
        // Shown as the pane's active view in an open window (a switch of the view mode), the view reports the
        // current slide again, as a change of the current slide does: the task panes greyed by the switch follow it.
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()
                    && !(e.getChanged() instanceof Window) && viewerUi != null && viewerUi.getActiveView() == this
                    && viewerUi.getCurrentSlide() != null) {
                viewerUi.setCurrentSlide(this, viewerUi.getCurrentSlide());
            }
        });
    }

    public ShowViewerUi getUi() {
        return viewerUi;
    }

    public ShowViewerUi getViewerUi() {
        return viewerUi;
    }

    public ShowViewerUi getDocumentPane() {
        return viewerUi;
    }

    public ShowViewerUi getPane() {
        return viewerUi;
    }

    public ShowViewerUi getViewController() {
        return viewerUi;
    }

    public IShowApplication getApplication() {
        return viewerUi == null ? null : viewerUi.getApplication();
    }

    public DocumentModel getDocument() {
        return document;
    }

    public void setDocument(DocumentModel document) {
        this.document = document;
        if (document != null) {
            refreshView();
        }
    }

    /** Called when the view becomes the pane's active view; a view that changes then overrides it. */
    public void onActivate() {
    }

    /** Called when the view stops being the pane's active view. */
    public void onDeactivate() {
    }

    public void refreshView() {
        revalidate();
        repaint();
    }

    public void update() {
        refreshView();
    }

    /** Forgets the document (it is being closed). */
    public void reset() {
        document = null;
        repaint();
    }

    public void release() {
        removeWheelSupport();
        reset();
    }

    public void releaseResources() {
        release();
    }

    // ---- zoom ----

    public int getScale() {
        return scale;
    }

    public int getZoom() {
        return scale;
    }

    public void setScale(int s) {
        scale = zoom = viewZoom = Math.max(ZOOMS[0], Math.min(ZOOMS[ZOOMS.length - 1], s));
        thumbScale = scale / 2;
        refreshView();
    }

    /** One zoom step up; the zoom box shows it. */
    public void zoomIn() {
        for (int z : ZOOMS) {
            if (z > scale) {
                setScale(z);
                break;
            }
        }
        if (viewerUi != null) {
            viewerUi.notifyToolBar(this);
        }
    }

    public void zoomOut() {
        for (int i = ZOOMS.length - 1; i >= 0; i--) {
            if (ZOOMS[i] < scale) {
                setScale(ZOOMS[i]);
                break;
            }
        }
        if (viewerUi != null) {
            viewerUi.notifyToolBar(this);
        }
    }

    /** The size of a page's thumbnail at the thumbnail scale (percent). */
    public Dimension getThumbnailSize(Dimension pageSize) {
        return new Zoom(thumbScale).scale(pageSize);
    }

    public void enableWheelZoom() {
        addWheelSupport();
    }

    public void disableWheelZoom() {
        removeWheelSupport();
    }

    /** Ctrl+wheel zooms the view. */
    public void addWheelSupport() {
        if (wheelZoom == null) {
            wheelZoom = new MouseWheelZoomAdapter(this);
            addMouseWheelListener(wheelZoom);
        }
    }

    public void removeWheelSupport() {
        removeMouseWheelListener(wheelZoom);
        wheelZoom = null;
    }

    public int getOriginX() {
        return 0;
    }

    public int getOriginY() {
        return 0;
    }

    /** While waiting (a long task runs) the view counts as busy. */
    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public boolean isBusy() {
        return waiting || document != null && document.isBusy();
    }

    // ---- the kind of view ----

    public boolean isEditorView() {
        return false;
    }

    public boolean isSlideEditor() {
        return isEditorView();
    }

    public boolean isSlideEditorView() {
        return isEditorView();
    }

    /** The slide list beside the editor. */
    public boolean isSlideView() {
        return false;
    }

    /** The slide sorter. */
    public boolean isSorterView() {
        return false;
    }

    public boolean isSorter() {
        return isSorterView();
    }

    /** A view that sorts slides (the sorter or the slide list) while it shows slides, not masters. */
    public boolean isSorterMode() {
        return isSortingEnabled() && !isMasterMode();
    }

    public boolean isSorterActive() {
        return isSorterView() && viewerUi != null && viewerUi.getActiveView() == this;
    }

    /** Views whose slides are selected as a whole (the sorter and the slide list). */
    public boolean isSortingEnabled() {
        return false;
    }

    /** The notes page view: the one that scrolls its pages itself. */
    public boolean isNotesView() {
        return this instanceof ScrollableDocumentView;
    }

    public boolean isOutlineView() {
        return false;
    }

    public boolean isOutline() {
        return isOutlineView();
    }

    /** Whether the view edits text in place (the notes input). */
    public boolean canEdit() {
        return false;
    }

    public boolean isNoteInput() {
        return canEdit();
    }

    public boolean isNoteInputView() {
        return canEdit();
    }

    /** No view of this viewer only previews. */
    public boolean isPreviewView() {
        return false;
    }

    public boolean isReadOnly() {
        IShowApplication app = getApplication();
        return app != null && app.isReadOnly();
    }

    public boolean isReadOnlyView() {
        return isReadOnly();
    }

    public boolean isSlideMode() {
        return isSlideView();
    }

    public boolean isNoteMode() {
        return isOutlineView();
    }

    public boolean isMasterMode() {
        return viewerUi != null && viewerUi.isMasterMode();
    }

    /** Whether the view shows an insertion cursor instead of a slide selection. */
    public boolean isVirtualMode() {
        return false;
    }

    /** Whether slides are selected in the view. */
    public boolean isSelectionActive() {
        return false;
    }
}
