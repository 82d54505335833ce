// Stand-in for the drawing library: a rectangle anchor.
package com.tf.drawing;

import java.awt.Rectangle;

public class RectAnchor implements ShapeAnchor, CloneableGeometry, CloneableRange, BoundedRange, Cloneable {
    protected Rectangle rect;

    public RectAnchor(Rectangle r) {
        rect = r == null ? new Rectangle() : new Rectangle(r);
    }

    public Rectangle getBounds() {
        return new Rectangle(rect);
    }

    public void setBounds(Rectangle r) {
        rect = new Rectangle(r);
    }

    public Rectangle getBounds(Shape2 shape) {
        return getBounds();
    }

    public Rectangle getBoundsOf(Shape2 shape) {
        return getBounds();
    }

    public Rectangle getRect() {
        return getBounds();
    }

    public Rectangle getRectangle() {
        return getBounds();
    }

    public int getX() {
        return rect.x;
    }

    public int getY() {
        return rect.y;
    }

    public int getWidth() {
        return rect.width;
    }

    public int getHeight() {
        return rect.height;
    }

    public Object clone() {
        try {
            RectAnchor a = (RectAnchor) super.clone();
            a.rect = new Rectangle(rect);
            return a;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((RectAnchor) o).rect.equals(rect);
    }

    public int hashCode() {
        return rect.hashCode();
    }

    public String toString() {
        return getClass().getSimpleName() + rect;
    }
}
