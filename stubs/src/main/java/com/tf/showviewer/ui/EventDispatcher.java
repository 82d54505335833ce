// Stand-in for the platform viewer, hands the drawing events of the slide editor to the document's views (document event 9).
package com.tf.showviewer.ui;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeView;
import com.tf.drawing.handler.ShapeChangeHandler;
import com.tf.drawing.handler.DrawingEvent;
import com.tf.drawing.handler.ShapeChange;

import java.util.function.Consumer;

public class EventDispatcher implements Consumer<DrawingEvent> {
    private final ShowViewerUi pane;

    public EventDispatcher(ShowViewerUi pane) {
        this.pane = pane;
    }

    public void accept(DrawingEvent e) {
        dispatch(e);
    }

    /** The document controller reports the change of the shape (or of the current slide) to the views. */
    public void dispatch(DrawingEvent e) {
        // The slide editor's request (type 1) on the selected shape it typed into: its text is edited on, and takes the
        // focus at once, so the keys typed since the first wait for it, in order, instead of going to the slide editor.
        if (e.getType() == 1 && e.getSource() == pane.getEditor() && e.getShape() instanceof Shape2
                && ((Shape2) e.getShape()).isSelected() && pane.getEditor().getSlideView() != null) {
            ShapeView view = pane.getEditor().getSlideView().getShapeView((Shape2) e.getShape());
            if (view != null && view.getTextHandle() != null) {
                view.getTextHandle().setTextVisible(true, true);
                view.getController().getTextBox().requestFocusInWindow();
            }
        }
        Object target = e.getShape() instanceof DrawingObject ? e.getShape() : pane.getCurrentSlide();
        if (pane.getDocumentProvider() instanceof ShapeChangeHandler) {
            ((ShapeChangeHandler) pane.getDocumentProvider()).applyShapeChange(new ShapeChange(e, (DrawingObject) target, e.getType()));
        }
    }
}
