// Stand-in for the drawing library: the view of a shape: outline, painting, hit test, text.
package com.tf.drawing;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public interface ShapeView extends ItemView {
    /** Half the size of a selection handle, and the hit tolerance, in pixels. */
    int HANDLE = 4;
    /** Distance of the rotation handle above the top edge, in pixels. */
    int ROTATE_GAP = 20;

    /** The bounds of the view on its component (device pixels, not rotated). */
    Rectangle getBounds();

    /** The area the shape covers on its component: its outline, rotated and flipped. */
    Area getOutline();

    void paint(Graphics g);

    /** The text layout (text controller or text view) of the shape, or null. */
    TextLayout getTextLayout();

    /**
     * The view's parent: for a shape view the ViewContext it was created in (the page view, or the view of
     * its group or table); for a page view its document view.
     */
    Object getParentView();

    /** Moves the view into another context. */
    void attach(ViewContext context);

    /** Releases the view's text controller and caches. */
    void dispose();

    default void destroy() {
        dispose();
    }

    /** Puts the view into its host grid (a table) or group view. */
    default void setContainer(ContainerView container) {
        attach(container);
    }

    default ContainerView getHostGrid() {
        Object p = getParentView();
        return p instanceof ContainerView ? (ContainerView) p : null;
    }

    /** A shape is its own node drawing (see NodeDrawing). */
    default NodeDrawing getDrawing() {
        return getShape();
    }

    default TextController getController() {
        TextLayout t = getTextLayout();
        return t instanceof TextController ? (TextController) t : null;
    }

    default TextController getTextController() {
        return getController();
    }

    default TextHandler getTextHandler() {
        return getController();
    }

    default TextHandle getTextHandle() {
        return getController();
    }

    default TextEditor getTextEditor() {
        return getController();
    }

    default Rectangle getViewBounds() {
        return getBounds();
    }

    /** What the view paints over: its outline with room for the line and the handles. */
    default Shape getClip() {
        Rectangle r = getOutline().getBounds();
        r.grow(HANDLE, HANDLE);
        return r;
    }

    /** Repaints the view's area on the component of its drawing view. */
    default void invalidate() {
        DrawingView t = getTool();
        java.awt.Component c = t == null ? null : t.getComponent();
        if (c != null) {
            Rectangle r = getClip().getBounds();
            c.repaint(r.x, r.y, r.width, r.height);
        }
    }

    /** The area of the selection handles, the rotation handle included. */
    default Area getHandleArea() {
        Area a = new Area();
        AffineTransform t = getTransform();
        for (Point2D p : getHandlePoints()) {
            Point2D q = t.transform(p, null);
            a.add(new Area(new Rectangle2D.Double(q.getX() - HANDLE, q.getY() - HANDLE, 2 * HANDLE + 1, 2 * HANDLE + 1)));
        }
        return a;
    }

    /** The view itself when it is a drawing view, else the drawing view it sits in. */
    default DrawingView getTool() {
        if (this instanceof DrawingView) {
            return (DrawingView) this;
        }
        Object p = getParentView();
        return p instanceof DrawingView ? (DrawingView) p : null;
    }

    /** Rotation and flips of the shape about the centre of the view bounds. */
    default AffineTransform getTransform() {
        AffineTransform t = new AffineTransform();
        Shape2 s = getShape();
        if (s == null) {
            return t;
        }
        Rectangle b = getBounds();
        double cx = b.getCenterX(), cy = b.getCenterY();
        t.rotate(Math.toRadians(s.getRotation()), cx, cy);
        if (s.isFlipH() || s.isFlipV()) {
            t.translate(cx, cy);
            t.scale(s.isFlipH() ? -1 : 1, s.isFlipV() ? -1 : 1);
            t.translate(-cx, -cy);
        }
        return t;
    }

    /** The resize handles clockwise from the top-left corner (hit types 0-7), then the rotation handle (8). */
    default Point2D[] getHandlePoints() {
        Rectangle b = getBounds();
        double l = b.getMinX(), c = b.getCenterX(), r = b.getMaxX(), t = b.getMinY(), m = b.getCenterY(), bt = b.getMaxY();
        return new Point2D[] {new Point2D.Double(l, t), new Point2D.Double(c, t), new Point2D.Double(r, t),
            new Point2D.Double(r, m), new Point2D.Double(r, bt), new Point2D.Double(c, bt), new Point2D.Double(l, bt),
            new Point2D.Double(l, m), new Point2D.Double(c, t - ROTATE_GAP)};
    }

    /** The hit test of the view as a whole: its own hit test. */
    default HitResult hitTestShapes(MouseEvent e) {
        return hitTest(e);
    }

    /**
     * Hit test in component pixels. A selected shape is tried on its handles first (0-8), a line on its
     * ends (15, 16); inside the outline gives 9 (18 on the text of a selected text shape), which is a
     * full hit; within the tolerance of the outline gives a near hit 9; anything else -1. A table's view
     * overrides it to tell its cells and lines apart.
     */
    default HitResult hitTest(MouseEvent e) {
        Shape2 s = getShape();
        Point p = e.getPoint();
        if (s == null || !s.isVisible()) {
            return new HitResult(this, -1, e);
        }
        AffineTransform t = getTransform();
        Rectangle b = getBounds();
        if (s.isSelected()) {
            if (isLine()) {
                Point2D[] ends = {t.transform(new Point2D.Double(b.getMinX(), b.getMinY()), null),
                    t.transform(new Point2D.Double(b.getMaxX(), b.getMaxY()), null)};
                for (int i = 0; i < 2; i++) {
                    if (ends[i].distance(p) <= HANDLE + 1) {
                        return new HitResult(this, 15 + i, e);
                    }
                }
            } else {
                Point2D[] hp = getHandlePoints();
                for (int i = hp.length - 1; i >= 0; i--) {
                    if (t.transform(hp[i], null).distance(p) <= HANDLE + 1) {
                        return new HitResult(this, i, e);
                    }
                }
            }
        }
        Area outline = getOutline();
        if (outline.contains(p)) {
            TextLayout text = getTextLayout();
            boolean onText = s.isSelected() && text != null && text.getBounds() != null && text.getBounds().contains(p);
            return new HitResult(this, onText ? 18 : 9, e);
        }
        if (outline.intersects(p.x - HANDLE, p.y - HANDLE, 2 * HANDLE, 2 * HANDLE)) {
            HitResult near = new HitResult(this, 9, e);
            near.setNear(true);
            return near;
        }
        return new HitResult(this, -1, e);
    }

    /** A line shape (its outline is the stroke from one corner of the bounds to the other). */
    default boolean isLine() {
        Shape2 s = getShape();
        int type = s == null ? -1 : s.getShapeType();
        return type == 20 || type >= 32 && type <= 40;
    }
}
