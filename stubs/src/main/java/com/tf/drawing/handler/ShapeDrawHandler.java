// Stand-in for the drawing library: creates a shape by dragging on the page.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingHost;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.ShapeManager;
import com.tf.drawing.undo.UndoSupport;
import com.tf.drawing.util.ShapeTypes;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

/**
 * Draws a new shape of the current type: the press fixes one corner (a line's start), the drag shows the
 * outline, the release creates the shape in the dragged bounds (a click gives one of 96 by 96 pixels),
 * selects it and hands the editor back to the selection handler.
 */
public class ShapeDrawHandler extends java.awt.event.MouseAdapter implements CreationHandler {
    protected DrawingHost host;
    protected int shapeType;
    protected Point startPoint;
    protected Shape2 createdShape;
    protected boolean applyFillType;
    protected boolean applyColorType;
    private Point pressPixel, dragPixel;

    public ShapeDrawHandler(DrawingHost host) {
        this.host = host;
    }

    public DrawingHost getHost() {
        return host;
    }

    public void setHost(DrawingHost host) {
        this.host = host;
    }

    public void setShapeType(int type) {
        shapeType = type;
    }

    /** Lines and connectors run from the press to the release point (flipped when drawn up or left). */
    private boolean isLine() {
        return shapeType == 20 || ShapeTypes.isConnectorType(shapeType);
    }

    private Point toHost(MouseEvent e) {
        return SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), host.getComponent());
    }

    public void mousePressed(MouseEvent e) {
        pressPixel = toHost(e);
        startPoint = host.getRenderer().toModel(pressPixel);
        dragPixel = null;
    }

    public void mouseDragged(MouseEvent e) {
        if (pressPixel == null) {
            return;
        }
        xorBand();
        dragPixel = toHost(e);
        xorBand();
    }

    /** The outline of the shape being drawn, in XOR mode: drawing it twice erases it. */
    private void xorBand() {
        Graphics g = dragPixel == null || pressPixel == null ? null : host.getComponent().getGraphics();
        if (g != null) {
            g.setXORMode(Color.WHITE);
            g.setColor(Color.BLACK);
            if (isLine()) {
                g.drawLine(pressPixel.x, pressPixel.y, dragPixel.x, dragPixel.y);
            } else {
                Rectangle r = new Rectangle(pressPixel);
                r.add(dragPixel);
                g.drawRect(r.x, r.y, r.width, r.height);
            }
            g.dispose();
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (pressPixel == null) {
            return;
        }
        xorBand();
        dragPixel = null;
        Point end = host.getRenderer().toModel(toHost(e));
        pressPixel = null;
        ShapeManager page = host.getManager();
        if (page == null) {
            return;
        }
        Rectangle r = new Rectangle(startPoint);
        r.add(end);
        if (r.width < 2 && r.height < 2) {
            Point inch = host.getRenderer().toModel(new Point(96, 96)), zero = host.getRenderer().toModel(new Point(0, 0));
            r.setSize(inch.x - zero.x, isLine() ? 0 : inch.y - zero.y);
            end = new Point(r.x + r.width, r.y + r.height);
        }
        IShapeList sel = page.getShapeList().getSelection();
        for (int i = 0; i < sel.size(); i++) {
            sel.get(i).setSelected(false);
        }
        createdShape = createShape();
        createdShape.setBounds(r);
        if (isLine()) {
            createdShape.setFlipH(end.x < startPoint.x);
            createdShape.setFlipV(end.y < startPoint.y);
        }
        selectRootShape(createdShape);
        ShapeCollection added = new ShapeCollection();
        added.add(createdShape);
        UndoSupport u = host.getUndoSupport();
        DrawingHandler h = host.getDrawingHandler();
        if (u != null) {
            ShapeListEdit edit = new ShapeListEdit(this, page, added, 4);
            edit.handler = h;
            u.addEdit(edit);
        }
        if (h != null) {
            h.fireDrawingEvent(new ShapeEvent(this, page, added, 4));
            h.reset();
        }
    }

    /** Creates the shape on the current page with the page's defaults. */
    public Shape2 createShape() {
        return host.getManager().createShape(shapeType, true, true);
    }

    protected void selectRootShape(Shape2 shape) {
        shape.getTopShape().setSelected(true);
    }

    public void cancel() {
        xorBand();
        dragPixel = null;
        pressPixel = null;
        DrawingHandler h = host.getDrawingHandler();
        if (h != null && h.getCurrentHandler() == this) {
            h.reset();
        }
    }
}
