// Stand-in for the drawing library: the selection handler: routes presses to move, resize and select handlers.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingComponentHost;
import com.tf.drawing.DrawingHost;
import com.tf.drawing.DrawingRenderer;
import com.tf.drawing.HitResult;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeManager;
import com.tf.drawing.TextController;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

/**
 * The editor's subclass picks the drag handler for each press (activeHandler); this base hands it the drags
 * and the release, and supplies the handlers and notifications the routing uses.
 */
public class BaseSelectionHandler extends java.awt.event.MouseAdapter implements SelectionHandler, MouseHandler {
    protected DrawingHost host;
    protected MouseHandler activeHandler;
    protected HitResult lastHit;
    protected MouseHandler duplicateHandler;
    protected MouseHandler cloneStateHandler;
    private MouseHandler areaSelectHandler;
    private boolean enabled;

    public BaseSelectionHandler(DrawingHost host) {
        this.host = host;
    }

    public DrawingHost getHost() {
        return host;
    }

    public void setHost(DrawingHost host) {
        this.host = host;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Dragging over the empty page selects the shapes inside while the handler is enabled. */
    protected boolean isAreaSelectEnabled() {
        return enabled;
    }

    public MouseHandler getTarget() {
        return activeHandler;
    }

    public void cancel() {
        MouseHandler h = activeHandler;
        activeHandler = null;
        if (h != null) {
            h.cancel();
        }
    }

    public void reset() {
        cancel();
    }

    protected MouseHandler getAreaSelectHandler() {
        if (areaSelectHandler == null) {
            areaSelectHandler = new AreaSelectHandler();
        }
        return areaSelectHandler;
    }

    /** Resizing, rotating, adjusting and moving line ends are one transform handler's work (RestoreHandler). */
    public MouseHandler getCloneStateHandler() {
        if (cloneStateHandler == null) {
            cloneStateHandler = new RestoreHandler();
        }
        return cloneStateHandler;
    }

    protected MouseHandler getRotateHandler() {
        return getCloneStateHandler();
    }

    protected MouseHandler getSliderHandler() {
        return getCloneStateHandler();
    }

    protected MouseHandler getAdjustHandler(HitResult hit) {
        return getCloneStateHandler();
    }

    /**
     * A press inside the text being edited goes straight to that text; in a table cell it goes to the table's
     * handlers, as a press that opens a cell does (they place the caret, take the focus and follow a drag).
     */
    protected boolean isDirectHit(MouseEvent e) {
        TextController t = host instanceof DrawingComponentHost ? ((DrawingComponentHost) host).getActiveTextEditor() : null;
        Rectangle r = t == null || t.getTextBox().isTableCell() ? null : t.getBounds();
        return r != null && r.contains(e.getPoint());
    }

    protected void fireShapeChanged(Shape2 shape, int type) {
        fire(new DrawingEvent(this, shape, type));
    }

    protected void fireShapesChanged(ShapeContainer page, IShapeList shapes, int type) {
        fire(new ShapeEvent(this, page, shapes, type));
    }

    private void fire(DrawingEvent e) {
        DrawingHandler h = host.getDrawingHandler();
        if (h != null) {
            h.fireDrawingEvent(e);
        }
    }

    private MouseEvent toHost(MouseEvent e) {
        Component c = host.getComponent();
        return e.getSource() == c || !(e.getSource() instanceof Component) ? e
                : SwingUtilities.convertMouseEvent((Component) e.getSource(), e, c);
    }

    public void mouseDragged(MouseEvent e) {
        if (activeHandler != null) {
            activeHandler.handleDrag(toHost(e));
        }
    }

    public void mouseReleased(MouseEvent e) {
        MouseHandler h = activeHandler;
        activeHandler = null;
        if (h != null) {
            h.handleRelease(toHost(e));
        }
    }

    /** Drags a frame over the empty page; the release selects the shapes that lie inside it. */
    private final class AreaSelectHandler implements MouseHandler {
        private Point start;
        private Rectangle band;

        public void setHit(HitResult hit) {
            start = hit.getEvent().getPoint();
            band = null;
        }

        public void handleDrag(MouseEvent e) {
            xor();
            band = new Rectangle(start);
            band.add(e.getPoint());
            xor();
        }

        private void xor() {
            Graphics g = band == null ? null : host.getComponent().getGraphics();
            if (g != null) {
                g.setXORMode(Color.WHITE);
                g.setColor(Color.BLACK);
                g.drawRect(band.x, band.y, band.width, band.height);
                g.dispose();
            }
        }

        public void handleRelease(MouseEvent e) {
            xor();
            Rectangle r = band;
            band = null;
            ShapeManager page = host.getManager();
            DrawingRenderer rd = host.getRenderer();
            if (r == null || page == null || rd == null) {
                return;
            }
            Rectangle m = new Rectangle(rd.toModel(r.getLocation()));
            m.add(rd.toModel(new Point(r.x + r.width, r.y + r.height)));
            ShapeCollection changed = new ShapeCollection();
            IShapeList list = page.getShapeList();
            for (int i = 0; i < list.size(); i++) {
                Shape2 s = list.get(i);
                if (s.isVisible() && !s.isSelected() && m.contains(s.getBounds())) {
                    s.setSelected(true);
                    changed.add(s);
                }
            }
            if (!changed.isEmpty()) {
                fireShapesChanged(page, changed, 1);
            }
        }

        public void cancel() {
            xor();
            band = null;
        }
    }
}
