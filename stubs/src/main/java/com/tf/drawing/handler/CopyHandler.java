// Stand-in for the drawing library: drags copies of shapes and adds them on release.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingRenderer;
import com.tf.drawing.HitResult;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.ShapeManager;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextController;
import com.tf.drawing.ViewContext;
import com.tf.drawing.undo.UndoSupport;
import com.tf.drawing.util.ShapeUtils;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Moves the selected shapes with the mouse; with Ctrl held at the release their copies (drawn as outlines
 * while dragging) are added at the new place instead and the originals stay.
 */
public class CopyHandler extends RestoreHandler {
    protected Map copies = new LinkedHashMap();
    private boolean copyMode;
    private final List<Rectangle> ghosts = new ArrayList<>();

    public CopyHandler() {
    }

    public CopyHandler(HandlerHost host) {
        super(host);
    }

    /** The selected shapes (roots of their groups); the hit shape when none is selected. */
    protected List<Shape2> getTargets() {
        List<Shape2> l = new ArrayList<>();
        ShapeManager page = host.getManager();
        IShapeList sel = page == null ? null : page.getShapeList().getSelection();
        for (int i = 0; sel != null && i < sel.size(); i++) {
            Shape2 s = sel.get(i).getTopShape();
            if (!l.contains(s)) {
                l.add(s);
            }
        }
        return l.isEmpty() ? super.getTargets() : l;
    }

    protected void cacheCopy(Shape2 shape) {
        if (!copies.containsKey(shape)) {
            copies.put(shape, shape.copy());
        }
    }

    public void setHit(com.tf.drawing.HitResult hit) {
        copies.clear();
        copyMode = false;
        super.setHit(hit);
        for (Object s : originals.keySet()) {
            cacheCopy((Shape2) s);
        }
    }

    public void handleDrag(MouseEvent e) {
        if (hit == null) {
            return;
        }
        boolean copy = e.isControlDown();
        xorGhosts();
        ghosts.clear();
        if (copy != copyMode) {
            copyMode = copy;
            resetShapes();
            repaint();
        }
        Point p = toModel(e.getPoint());
        changed |= !p.equals(start);
        for (Object o : originals.entrySet()) {
            Map.Entry en = (Map.Entry) o;
            Shape2 target = copy ? (Shape2) copies.get(en.getKey()) : (Shape2) en.getKey();
            Rectangle r = ((Shape2) en.getValue()).getBounds();
            r.translate(p.x - start.x, p.y - start.y);
            if (target != null) {
                target.setBounds(r);
                if (copy) {
                    ghosts.add(toPixels(r));
                }
            }
        }
        if (copy) {
            xorGhosts();
        } else {
            repaint();
        }
    }

    private Rectangle toPixels(Rectangle r) {
        DrawingRenderer rd = host.getRenderer();
        return rd instanceof ViewContext ? ((ViewContext) rd).convertRectBack(r) : r;
    }

    /** Draws the copies' outlines in XOR mode; drawing them twice erases them. */
    private void xorGhosts() {
        Graphics g = ghosts.isEmpty() ? null : host.getComponent().getGraphics();
        if (g != null) {
            g.setXORMode(Color.WHITE);
            g.setColor(Color.BLACK);
            for (Rectangle r : ghosts) {
                g.drawRect(r.x, r.y, r.width, r.height);
            }
            g.dispose();
        }
    }

    protected void commit(MouseEvent e) {
        if (!copyMode) {
            super.commit(e);
            return;
        }
        xorGhosts();
        ghosts.clear();
        ShapeManager page = host.getManager();
        Set<Shape2> before = new HashSet<>(page.getShapeList());
        commitCopies();
        ShapeCollection added = new ShapeCollection();
        IShapeList list = page.getShapeList();
        for (int i = 0; i < list.size(); i++) {
            if (!before.contains(list.get(i))) {
                added.add(list.get(i));
            }
        }
        UndoSupport u = host.getUndoSupport();
        if (u != null && !added.isEmpty()) {
            ShapeListEdit edit = new ShapeListEdit(this, page, added, 4);
            edit.handler = host.getDrawingHandler();
            u.addEdit(edit);
        }
        repaint();
    }

    /** Adds the copies (with new ids) on top of the page, selected in place of their originals. */
    protected void commitCopies() {
        resetShapes();
        ShapeManager page = host.getManager();
        ShapeCollection added = new ShapeCollection();
        for (Object o : copies.entrySet()) {
            Map.Entry en = (Map.Entry) o;
            Shape2 c = (Shape2) en.getValue();
            c.setManager(page);
            c.setContainer(page);
            ShapeUtils.register(page, c);
            page.getShapeList().add(c);
            ((Shape2) en.getKey()).setSelected(false);
            c.setSelected(true);
            added.add(c);
        }
        DrawingHandler h = host.getDrawingHandler();
        if (h != null) {
            h.fireDrawingEvent(new ShapeEvent(this, page, added, 4));
        }
    }

    /**
     * A click (a press let go without a drag) on the text of a shape edits that text, the caret at the point. The text
     * takes the focus at once, so the keys pressed since the click wait for it, in order, while the click is handled.
     */
    public void handleRelease(MouseEvent e) {
        HitResult h = hit;
        boolean click = h != null && !changed;
        super.handleRelease(e);
        MouseEvent p = click ? h.getEvent() : null;
        if (p != null && h.getType() == 9 && p.getButton() == MouseEvent.BUTTON1 && !p.isShiftDown() && !p.isControlDown()
                && h.getItemView() instanceof ShapeView) {
            TextController t = ((ShapeView) h.getItemView()).getController();
            if (t != null && t.getBounds() != null && t.getBounds().contains(p.getPoint())) {
                t.showText(true);
                t.getTextBox().requestFocusInWindow();
                t.setCaretPosition(p.getPoint());
            }
        }
    }

    public void cancel() {
        xorGhosts();
        super.cancel();
    }

    protected void finish() {
        super.finish();
        copies.clear();
        ghosts.clear();
    }
}
