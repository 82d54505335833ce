// Stand-in for the drawing library: an undoable edit of shapes (source, target, type).
package com.tf.drawing.handler;

import com.tf.drawing.DrawingView;
import com.tf.drawing.IShapeList;

/**
 * A change the caller has made (target: a shape, page or document; type as in DrawingEvent). Executing it
 * announces the change; undo and redo announce it again so that the views follow the restored model.
 */
public class ShapeEdit extends javax.swing.undo.AbstractUndoableEdit {
    protected final Object source, target;
    protected final IShapeList shapes;
    protected final int type;
    DrawingHandler handler;

    public ShapeEdit(Object source, Object target, int type) {
        this(source, target, null, type);
    }

    public ShapeEdit(Object source, Object target, IShapeList shapes, int type) {
        this.source = source;
        this.target = target;
        this.shapes = shapes;
        this.type = type;
    }

    /** The event that announces this change. */
    public DrawingEvent toEvent() {
        return shapes != null ? new DrawingEvent(source, target, shapes, type) : new DrawingEvent(source, target, type);
    }

    /** The handler that announces the change: the one that executed it, else the source view's. */
    DrawingHandler getHandler() {
        return handler != null ? handler : source instanceof DrawingView ? ((DrawingView) source).getDrawingHandler() : null;
    }

    void announce() {
        DrawingHandler h = getHandler();
        if (h != null) {
            h.fireDrawingEvent(toEvent());
        }
    }

    /** The model changes themselves are undone by the edits recorded with it; this only refreshes. */
    public boolean isSignificant() {
        return false;
    }

    public void undo() {
        super.undo();
        announce();
    }

    public void redo() {
        super.redo();
        announce();
    }
}
