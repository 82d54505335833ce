// Stand-in for the platform viewer, creates the shape views of a slide view: written from the editor's calls.
package com.tf.showviewer.slideview;

import com.tf.drawing.DefaultShapeView;
import com.tf.drawing.DrawingItem;
import com.tf.drawing.DrawingItemView;
import com.tf.drawing.DrawingView;
import com.tf.drawing.GroupShape;
import com.tf.drawing.HitResult;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapePainter;
import com.tf.drawing.ShapeTracker;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextShape;
import com.tf.drawing.TextViewProvider;
import com.tf.drawing.ViewContext;
import com.tf.drawing.ViewRegistry;
import com.tf.showviewer.doc.drawingmodel.TextBody;
import com.tf.showviewer.slideview.drawingview.GroupShapeView;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextContext;
import com.tf.showviewer.text.view.ShapeTextView;

/**
 * Groups get a group view, text shapes a drawing item view with their text (the text controller of an editable
 * slide view, else a text view), other shapes a plain view; grouped shapes are placed by their group's view.
 */
public class ShapeViewFactory implements DrawingView {
    protected SlideView slideView;
    private final ViewRegistry base;

    public ShapeViewFactory(SlideView slideView) {
        this.slideView = slideView;
        base = slideView;
    }

    /** Views for shapes of another registry (a view context that is no slide view). */
    public ShapeViewFactory(ViewRegistry registry) {
        slideView = registry instanceof SlideView ? (SlideView) registry : null;
        base = registry;
    }

    public ShapeView getView() {
        return slideView;
    }

    /** The context a shape is placed in: its group's view, or the slide view. */
    private ViewContext contextOf(Shape2 shape) {
        return (ViewContext) (shape.isInGroup() ? base.getShapeView((Shape2) shape.getContainer()) : base);
    }

    public ShapeView createView(Shape2 shape) {
        if (shape instanceof GroupShape) {
            return new GroupShapeView((GroupShape) shape, contextOf(shape));
        }
        if (shape instanceof TextShape) {
            DrawingView v = createDrawingView((TextShape) shape);
            attachText((TextShape) shape, v);
            return v;
        }
        if (shape instanceof DrawingItem) {
            return new DrawingItemView((DrawingItem) shape, contextOf(shape));
        }
        return new DefaultShapeView(shape, contextOf(shape));
    }

    protected DrawingView createDrawingView(TextShape drawing) {
        return new DrawingItemView(drawing, contextOf(drawing));
    }

    /** The text layout of a text shape's view: the editor's text controller, or a view that paints the text. */
    void attachText(TextShape shape, ShapeView view) {
        StyleSheet sheet = shape.getTextBody() instanceof TextBody ? ((TextBody) shape.getTextBody()).getStyleSheet() : null;
        if (sheet == null) {
            return;
        }
        if (slideView instanceof TextViewProvider && view instanceof DrawingView) {
            ((TextViewProvider) slideView).createTextView(shape, (DrawingView) view);
        } else if (view instanceof DrawingItemView) {
            ((DrawingItemView) view).setTextLayout(new ShapeTextView((DrawingItemView) view, sheet, (TextContext) null));
        }
    }

    /** Tracks the handles of a view: the handle code under the mouse, or -1. */
    public ShapeTracker createTracker(ShapeView view) {
        return e -> {
            HitResult h = view.hitTestShapes(e);
            return h != null && HitResult.isHandleCode(h.getType()) ? h.getType() : -1;
        };
    }

    public ShapePainter createPainter(Shape2 shape) {
        return (g, view) -> view.paint(g);
    }
}
