// Stand-in for the drawing library: the drawing control of a slide editor.
package com.tf.drawing;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.tf.drawing.handler.DrawingEvent;
import com.tf.drawing.handler.ShapeChange;
import com.tf.drawing.handler.ShapeChangeHandler;

/** The drawing context and pane of one editor: its page, model and selection, change listeners and updates. */
public class DrawingControl implements DrawingContext, DrawingPane {
    private static final Map<DrawingComponentHost, WeakReference<DrawingControl>> CONTROLS = new WeakHashMap<>();
    private final DrawingComponentHost host;
    private final List<ShapeChangeHandler> listeners = new ArrayList<>();
    private ShapeChangeHandler documentController;
    private int updating;

    public DrawingControl(DrawingComponentHost host) {
        this.host = host;
        synchronized (CONTROLS) {
            CONTROLS.put(host, new WeakReference<>(this));
        }
    }

    /** The control of the host: the one made for it, or a new one. */
    static DrawingControl of(DrawingComponentHost host) {
        synchronized (CONTROLS) {
            WeakReference<DrawingControl> r = CONTROLS.get(host);
            DrawingControl c = r == null ? null : r.get();
            return c != null ? c : new DrawingControl(host);
        }
    }

    public DrawingComponentHost getHost() {
        return host;
    }

    public Drawing getCurrentSlide() {
        return host.getCurrentDrawing();
    }

    public com.tf.showviewer.doc.Slide getSlide() {
        return (com.tf.showviewer.doc.Slide) getCurrentSlide();
    }

    /** The editor's model, moved to the page view shown now. */
    public DrawingModel getModel() {
        DrawingModel m = host.getDrawingModel();
        DrawingView v = host.getDrawingView();
        if (m != null && v instanceof ContainerView && m.getView() != v) {
            m.update((ContainerView) v, m.getMasterView());
        }
        return m;
    }

    public List<ShapeChangeHandler> getListeners() {
        return listeners;
    }

    public void addListener(ShapeChangeHandler l) {
        listeners.add(l);
    }

    /** The controller replaces the one set before among the listeners. */
    public void setDocumentController(ShapeChangeHandler controller) {
        listeners.remove(documentController);
        documentController = controller;
        if (controller != null && !listeners.contains(controller)) {
            listeners.add(controller);
        }
    }

    public DrawingControl getDrawingEditor() {
        return this;
    }

    public DrawingControl getUpdater() {
        return this;
    }

    public DrawingControl getOwner() {
        return this;
    }

    /** The shapes' edits until endUpdate are one undo step. */
    public void beginUpdate() {
        updating++;
        host.getUndoSupport().beginUpdate();
    }

    public void endUpdate() {
        updating = Math.max(0, updating - 1);
        host.getUndoSupport().endUpdate();
    }

    /** Outside an update, paints the selected shapes again. */
    public void refresh() {
        DrawingModel m = getModel();
        if (updating == 0 && m != null) {
            host.repaintShapes(m.getSelection());
        }
    }

    /** Tells the listeners that the selection changed. */
    public void update() {
        DrawingModel m = getModel();
        if (m != null) {
            fireEvent(new ShapeChangeEvent(this, m, m.getSelection(), 1));
        }
    }

    /**
     * Hands the event to the listeners as one shape change of its shape (or of the page), with the event,
     * as a drawing event, for its source; then paints again.
     */
    public void fireEvent(ShapeChangeEvent e) {
        DrawingEvent de = e instanceof DrawingEvent ? (DrawingEvent) e
            : e.getShapes() != null ? new DrawingEvent(e.getSource(), e.getModel(), e.getShapes(), e.getType())
            : new DrawingEvent(e.getSource(), e.getShape(), e.getType());
        DrawingObject target = e.getShape() instanceof DrawingObject ? (DrawingObject) e.getShape() : getCurrentSlide();
        ShapeChange change = new ShapeChange(de, target, e.getType());
        for (ShapeChangeHandler h : new ArrayList<>(listeners)) {
            h.applyShapeChange(change);
        }
        refresh();
    }

    /** The selected shapes of the current page. */
    public IShapeList getSelectedShapes() {
        IShapeList l = getShapes();
        return l == null ? new ShapeSelection() : l.getSelection();
    }

    public IShapeList getShapes() {
        Drawing d = host.getCurrentDrawing();
        return d == null ? new ShapeList() : d.getShapeList();
    }

    public DrawingContext getContext() {
        return this;
    }
}
