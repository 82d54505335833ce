// Stand-in for the drawing library: the view of a drawing item with its text layout.
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.Shape;

public class DrawingItemView extends DefaultShapeView implements DrawingView, TextShapeView, ResizableShapeView, ShapeGraphic {
    private boolean autoResize = true;

    public DrawingItemView(DrawingItem item, ViewContext context) {
        super(item, context);
    }

    public void setTextLayout(TextLayout layout) {
        textLayout = layout;
    }

    public void setTextHandle(TextHandle handle) {
        textLayout = (TextLayout) handle;
    }

    public void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
    }

    /** A view that grows with its text paints over its text too; one that does not (a table cell) keeps to its shape. */
    public Shape getClip() {
        if (autoResize) {
            return super.getClip();
        }
        Rectangle r = getOutline().getBounds();
        r.grow(HANDLE, HANDLE);
        return r;
    }
}
