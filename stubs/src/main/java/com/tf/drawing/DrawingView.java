// Stand-in for the drawing library: a view of the drawing (shape, group, page or editor view).
package com.tf.drawing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.geom.Area;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.tf.drawing.handler.DrawingHandler;

public interface DrawingView extends ShapeView {
    /** The component the view paints on: its parent's. */
    default Component getComponent() {
        Object p = getParentView();
        return p instanceof DrawingView && p != this ? ((DrawingView) p).getComponent() : null;
    }

    default DrawingDocument getDocument() {
        Shape2 s = getShape();
        DocumentBase d = s == null ? null : s.getDocument();
        return d instanceof DrawingDocument ? (DrawingDocument) d : null;
    }

    default DrawingHandler getDrawingHandler() {
        Object p = getParentView();
        return p instanceof DrawingView && p != this ? ((DrawingView) p).getDrawingHandler() : null;
    }

    /** The view that shows the page (the view itself unless it wraps one). */
    default ShapeView getView() {
        return this;
    }

    // A view that wraps another (an editor, a view factory) hands these on to it.

    default Shape2 getShape() {
        ShapeView v = getView();
        return v == this || v == null ? null : v.getShape();
    }

    default SelectionView getSelectionView() {
        ShapeView v = getView();
        return v == this || v == null ? null : v.getSelectionView();
    }

    default TextLayout getTextLayout() {
        ShapeView v = getView();
        return v == this || v == null ? null : v.getTextLayout();
    }

    default Rectangle getBounds() {
        ShapeView v = getView();
        return v == this || v == null ? new Rectangle() : v.getBounds();
    }

    default Area getOutline() {
        ShapeView v = getView();
        return v == this || v == null ? new Area() : v.getOutline();
    }

    default void paint(Graphics g) {
        ShapeView v = getView();
        if (v != this && v != null) {
            v.paint(g);
        }
    }

    default Object getParentView() {
        ShapeView v = getView();
        return v == this || v == null ? null : v.getParentView();
    }

    default void attach(ViewContext context) {
        ShapeView v = getView();
        if (v != this && v != null) {
            v.attach(context);
        }
    }

    default void dispose() {
        ShapeView v = getView();
        if (v != this && v != null) {
            v.dispose();
        }
    }

    /** The view of a shape shown by this view, its page or its context. */
    default ShapeView findShapeView(Shape2 shape) {
        if (shape == getShape()) {
            return this;
        }
        ShapeView v = getView();
        if (v instanceof ViewRegistry) {
            return ((ViewRegistry) v).getShapeView(shape);
        }
        Object c = getParentView();
        return c instanceof ViewRegistry ? ((ViewRegistry) c).getShapeView(shape) : null;
    }

    /** Gives the view its text controller (views without text keep none). */
    default void setTextController(TextController controller) {
        if (this instanceof TextShapeView) {
            ((TextShapeView) this).setTextHandle(controller);
        }
    }

    /** Where the shape's text sits on the component: its text controller's box, else the shape's view. */
    default Rectangle getTextBounds(TextShape shape) {
        ShapeView v = findShapeView(shape);
        TextController c = v == null ? null : v.getController();
        return c != null ? c.getTextBounds() : v != null ? v.getBounds() : null;
    }

    /** Pixel bounds on the component back to page units. */
    default Rectangle toShapeBounds(Shape2 shape, Rectangle bounds) {
        ShapeView v = getView();
        Object c = v instanceof ViewContext ? v : v.getParentView();
        return ((ViewContext) c).convertRect(bounds);
    }

    default Repaint getRepaintManager() {
        synchronized (Repaint.ALL) {
            return Repaint.ALL.computeIfAbsent(this, Repaint::new);
        }
    }

    /** Collects the areas of shapes about to change and repaints them together with their new areas. */
    final class Repaint {
        static final Map<DrawingView, Repaint> ALL = new WeakHashMap<>();
        private final DrawingView view;
        private final List<Shape2> marked = new ArrayList<>();
        private Rectangle dirty;

        Repaint(DrawingView view) {
            this.view = view;
        }

        /** Starts a batch: earlier marks and areas are dropped. */
        public void begin() {
            marked.clear();
            dirty = null;
        }

        public void markDirty(Shape2 shape) {
            marked.add(shape);
            add(shape);
        }

        /** Adds the new areas of the marked shapes. */
        public void end() {
            for (Shape2 s : marked) {
                add(s);
            }
            marked.clear();
        }

        public void repaint() {
            Component c = view.getComponent();
            if (c != null && dirty != null) {
                c.repaint(dirty.x, dirty.y, dirty.width, dirty.height);
            }
            dirty = null;
        }

        private void add(Shape2 shape) {
            ShapeView v = view.findShapeView(shape);
            if (v != null) {
                Rectangle r = v.getClip().getBounds();
                dirty = dirty == null ? r : dirty.union(r);
            }
        }
    }
}
