// Stand-in for the drawing library: drags shapes and restores them from their cached originals.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingHost;
import com.tf.drawing.HitResult;
import com.tf.drawing.ItemView;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.undo.UndoSupport;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resizes (hit types 0-7, clockwise from the top left), rotates (8) or moves a line end (15 start, 16 end) of
 * the hit shape while the mouse drags it. Each shape's state at the press is cached; Esc puts it back, and
 * the release records the change as one undo step.
 */
public class RestoreHandler extends java.awt.event.MouseAdapter implements DrawingHandler {
    protected DrawingHost host;
    protected Map originals = new HashMap();
    protected ShapeUpdater updater;
    protected HitResult hit;
    protected Point start;
    protected boolean changed;

    public RestoreHandler() {
    }

    public RestoreHandler(HandlerHost host) {
        this.host = host;
    }

    public DrawingHost getHost() {
        return host;
    }

    public void setHost(DrawingHost host) {
        this.host = host;
    }

    protected void cacheOriginal(Shape2 original) {
        if (!originals.containsKey(original)) {
            originals.put(original, original.duplicate());
        }
    }

    protected ShapeUpdater getUpdater() {
        if (updater == null) {
            updater = new ShapeUpdater();
        }
        return updater;
    }

    /** Puts every cached shape back into the state it had at the press. */
    protected void resetShapes() {
        for (Object o : originals.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            getUpdater().updateShape((Shape2) e.getKey(), (Shape2) e.getValue(), host.getRenderer());
        }
    }

    /** The shapes the drag changes: the hit shape (the root of its group). */
    protected List<Shape2> getTargets() {
        List<Shape2> l = new ArrayList<>();
        ItemView v = hit.getItemView();
        if (v != null && v.getShape() != null) {
            l.add(v.getShape().getTopShape());
        }
        return l;
    }

    protected Point toModel(Point p) {
        return host.getRenderer().toModel(p);
    }

    public void setHit(HitResult hit) {
        this.hit = hit;
        originals.clear();
        changed = false;
        start = toModel(hit.getEvent().getPoint());
        for (Shape2 s : getTargets()) {
            cacheOriginal(s);
        }
    }

    public void handleDrag(MouseEvent e) {
        if (hit == null) {
            return;
        }
        Point p = toModel(e.getPoint());
        changed |= !p.equals(start);
        for (Object o : new ArrayList<>(originals.entrySet())) {
            Map.Entry en = (Map.Entry) o;
            transform((Shape2) en.getKey(), (Shape2) en.getValue(), p, e);
        }
        repaint();
    }

    /** Gives the shape the state its cached original takes with the mouse at p (page units). */
    protected void transform(Shape2 shape, Shape2 orig, Point p, MouseEvent e) {
        Rectangle ob = orig.getBounds();
        double dx = p.x - start.x, dy = p.y - start.y;
        int type = hit.getType();
        if (type >= 0 && type <= 7) {
            double th = Math.toRadians(orig.getRotation()), cos = Math.cos(th), sin = Math.sin(th);
            double lx = dx * cos + dy * sin, ly = -dx * sin + dy * cos;
            double x0 = ob.x, y0 = ob.y, x1 = ob.getMaxX(), y1 = ob.getMaxY();
            if (type == 0 || type == 6 || type == 7) {
                x0 += lx;
            }
            if (type >= 2 && type <= 4) {
                x1 += lx;
            }
            if (type <= 2) {
                y0 += ly;
            }
            if (type >= 4 && type <= 6) {
                y1 += ly;
            }
            double cx = (x0 + x1) / 2 - ob.getCenterX(), cy = (y0 + y1) / 2 - ob.getCenterY();
            double wx = ob.getCenterX() + cx * cos - cy * sin, wy = ob.getCenterY() + cx * sin + cy * cos;
            double w = x1 - x0, h = y1 - y0;
            shape.setBounds(new Rectangle((int) Math.round(wx - Math.abs(w) / 2), (int) Math.round(wy - Math.abs(h) / 2),
                    (int) Math.max(1, Math.round(Math.abs(w))), (int) Math.max(1, Math.round(Math.abs(h)))));
            setFlips(shape, orig.isFlipH() ^ w < 0, orig.isFlipV() ^ h < 0);
        } else if (type == 8) {
            double a0 = Math.atan2(start.y - ob.getCenterY(), start.x - ob.getCenterX());
            double a1 = Math.atan2(p.y - ob.getCenterY(), p.x - ob.getCenterX());
            double deg = orig.getRotation() + Math.toDegrees(a1 - a0);
            if (e.isShiftDown()) {
                deg = Math.round(deg / 15) * 15.0;
            }
            shape.setRotation(((deg % 360) + 360) % 360);
        } else if (type == 15 || type == 16) {
            boolean fh = orig.isFlipH(), fv = orig.isFlipV();
            double sx = fh ? ob.getMaxX() : ob.x, sy = fv ? ob.getMaxY() : ob.y;
            double ex = fh ? ob.x : ob.getMaxX(), ey = fv ? ob.y : ob.getMaxY();
            if (type == 15) {
                sx += dx;
                sy += dy;
            } else {
                ex += dx;
                ey += dy;
            }
            shape.setBounds(new Rectangle((int) Math.round(Math.min(sx, ex)), (int) Math.round(Math.min(sy, ey)),
                    (int) Math.round(Math.abs(ex - sx)), (int) Math.round(Math.abs(ey - sy))));
            setFlips(shape, sx > ex, sy > ey);
        }
    }

    private static void setFlips(Shape2 s, boolean h, boolean v) {
        if (s.isFlipH() != h) {
            s.setFlipH(h);
        }
        if (s.isFlipV() != v) {
            s.setFlipV(v);
        }
    }

    public void handleRelease(MouseEvent e) {
        if (hit == null) {
            return;
        }
        if (changed) {
            handleDrag(e);
            commit(e);
        }
        finish();
    }

    /**
     * Records the new state: the shapes' edits made by the drag, with the change announced (type 2), go to
     * the undo support as one step.
     */
    protected void commit(MouseEvent e) {
        ShapeCollection shapes = new ShapeCollection();
        shapes.addAll(originals.keySet());
        announce(new ShapeEdit(this, host.getManager(), shapes, 2), host.getUndoSupport());
    }

    /** Announces the edit and posts the undo step with it. */
    protected void announce(ShapeEdit edit, UndoSupport u) {
        if (u != null) {
            u.addEdit(edit);
        }
        DrawingHandler h = host.getDrawingHandler();
        if (h != null) {
            edit.handler = h;
            h.fireDrawingEvent(edit.toEvent());
        }
        repaint();
    }

    public void cancel() {
        if (hit != null) {
            resetShapes();
            repaint();
        }
        finish();
    }

    protected void finish() {
        hit = null;
        originals.clear();
    }

    protected void repaint() {
        Component c = host == null ? null : host.getComponent();
        if (c != null) {
            c.repaint();
        }
    }
}
