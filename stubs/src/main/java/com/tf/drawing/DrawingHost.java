// Stand-in for the drawing library: the component that hosts drawing handlers (the slide editor).
package com.tf.drawing;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JComponent;

import com.tf.drawing.handler.DrawingHandler;
import com.tf.drawing.undo.UndoSupport;

/** The host is the drawing view of its current page: its view members hand on to that page's view (see DrawingView). */
public interface DrawingHost extends DrawingView {
    /** The view of the current page. */
    DrawingView getDrawingView();

    JComponent getDrawingComponent();

    Drawing getCurrentDrawing();

    DrawingHandler getDrawingHandler();

    UndoSupport getUndoSupport();

    /** The selection of the current page: refresh() paints it again, update() tells the listeners. */
    DrawingControl getSelectionModel();

    /** Where drawing events go: the drawing handler, which hands them to the editor's dispatcher. */
    default DrawingHandler getEventSupport() {
        return getDrawingHandler();
    }

    default Component getComponent() {
        return getDrawingComponent();
    }

    default ShapeView getView() {
        return getDrawingView();
    }

    default DrawingRenderer getRenderer() {
        DrawingView v = getDrawingView();
        return v instanceof DrawingRenderer ? (DrawingRenderer) v : null;
    }

    default ShapeManager getManager() {
        return getCurrentDrawing();
    }

    default DrawingDocument getDocument() {
        Drawing d = getCurrentDrawing();
        DocumentBase b = d == null ? null : d.getDocument();
        return b instanceof DrawingDocument ? (DrawingDocument) b : null;
    }

    /** Edits made between begin() and end() undo as one. */
    default UndoSupport getEditSession() {
        return getUndoSupport();
    }

    default UndoSupport getUndoManager() {
        return getUndoSupport();
    }

    /**
     * A direct hit opens the text of the hit view for editing at the mouse; on a table, the text of the
     * cell whose selection is active.
     */
    default void dispatchHit(HitResult hit) {
        ItemView v = hit.getItemView();
        if (v instanceof ContainerView) {
            ShapeContainer g = ((ContainerView) v).getGroup();
            IShapeList children = g == null ? null : g.getShapeList();
            for (int i = 0; children != null && i < children.size(); i++) {
                ShapeView c = ((ContainerView) v).getView(children.get(i));
                if (c != null && c.getSelectionView().isActive()) {
                    v = c;
                    break;
                }
            }
        }
        TextController c = v == null ? null : v.getController();
        if (c != null) {
            c.showText(true);
            Point p = hit.getEvent().getPoint();
            c.setCaretPosition(p);
        }
    }
}
