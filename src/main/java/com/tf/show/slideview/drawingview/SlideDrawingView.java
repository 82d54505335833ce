/*
 * Drawing item view for slides that takes its bounds from the view context and, when its text
 * layout is a TextBoxController, takes the text component out of its parent and detaches the
 * controller's listeners before the base dispose.
 */
package com.tf.show.slideview.drawingview;

import com.tf.drawing.DrawingItem;
import com.tf.drawing.DrawingItemView;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.TextLayout;
import com.tf.drawing.ViewContext;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.text.TextViewComponent;

import java.awt.Rectangle;

/**
 * Drawing item view used on slides.
 */
public class SlideDrawingView extends DrawingItemView {
    public SlideDrawingView(DrawingItem drawingItem, ViewContext context) {
        super(drawingItem, context);
    }

    @Override
    public void dispose() {
        // Detach the text component from its parent before the view is disposed.
        TextLayout textLayout = getTextLayout();
        if (textLayout instanceof TextBoxController) {
            TextBoxController textCon = (TextBoxController) textLayout;
            if (textCon != null) {
                TextViewComponent textView = textCon.getTextComponent();
                // Only a component that still has a parent is removed.
                if (textView.getParent() != null) {
                    textView.getParent().remove((java.awt.Component) textView);
                }
                textCon.detachListeners();
            }
        }

        super.dispose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Rectangle getBounds() {
        // A shape without a range gets an empty rectangle; otherwise the context computes the
        // bounds from shape and range.
        ShapeRange range = shape.getRange();
        if (range == null) {
            return new Rectangle();
        }
        Rectangle bounds = context.getBoundsOfCell(shape, range);
        return bounds;
    }
}
