// Stand-in for the drawing library: the plain Java2D view of a shape.
package com.tf.drawing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import com.tf.common.imageutil.ImageData;

/**
 * Paints the outline (rectangle, ellipse, line, or the polygon of a poly shape; other preset shapes as
 * their bounds), the fill, the picture and the line, rotated and flipped; then the text layout.
 */
public class DefaultShapeView implements ShapeView {
    protected Shape2 shape;
    protected ViewContext context;
    protected TextLayout textLayout;
    private final SelectionFrame selection = new SelectionFrame();

    public DefaultShapeView(Shape2 shape, ViewContext context) {
        this.shape = shape;
        this.context = context;
        // A view of a page that is only painted (a thumbnail, a print) is not the shape's view.
        if (shape != null && context != null && !(context.getEditView() instanceof com.tf.showviewer.slideview.StaticSlideView)) {
            com.tf.drawing.util.ShapeViews.register(this);
        }
    }

    public Shape2 getShape() {
        return shape;
    }

    public Shape2 getDrawing() {
        return shape;
    }

    public ViewContext getParentView() {
        return context;
    }

    public void attach(ViewContext context) {
        this.context = context;
    }

    public TextLayout getTextLayout() {
        return textLayout;
    }

    public SelectionView getSelectionView() {
        return selection;
    }

    /** The pixel bounds the context gives the shape's anchor (a table places its cells itself). */
    public Rectangle getBounds() {
        Anchor a = shape == null ? null : shape.getAnchor();
        Rectangle r = context == null || shape == null ? null
            : a != null ? context.getBoundsOfCell(shape, a) : context.getBoundsOfCell(shape, shape.getRange());
        return r != null ? r : new Rectangle();
    }

    /** The shape's bounds (page units) that hold its text's layout bounds inside the margins of its text format. */
    public Rectangle toModelBounds(Rectangle bounds) {
        int[] m = shape.getTextFormat().getMargins();
        return new Rectangle(bounds.x - m[0], bounds.y - m[1], bounds.width + m[0] + m[2], bounds.height + m[1] + m[3]);
    }

    /** The outline before rotation and flips, in pixels. */
    protected Shape getPath(Rectangle b) {
        if (isLine()) {
            return new Line2D.Double(b.getMinX(), b.getMinY(), b.getMaxX(), b.getMaxY());
        }
        ControlPoint[] pts = shape instanceof PolyShape ? ((PolyShape) shape).getPoints() : null;
        if (pts != null && pts.length > 1) {
            GeneralPath p = new GeneralPath();
            for (int i = 0; i < pts.length; i++) {
                double x = b.x + pts[i].getX() * b.width, y = b.y + pts[i].getY() * b.height;
                if (i == 0) {
                    p.moveTo(x, y);
                } else {
                    p.lineTo(x, y);
                }
            }
            p.closePath();
            return p;
        }
        return shape.getShapeType() == 3 ? new Ellipse2D.Double(b.x, b.y, b.width, b.height) : new Rectangle2D.Double(b.x, b.y, b.width, b.height);
    }

    /** The line width in pixels. */
    protected float getLineWidth() {
        LineFormat l = shape.getLineFormat();
        return StrokeFactory.toPixels(l == null ? 0 : l.getWidth(), context == null ? 1 : context.getScaleX());
    }

    /** The path, and the line drawn along it where the line is visible (a line shape: its stroke). */
    public Area getOutline() {
        Shape p = getPath(getBounds());
        LineFormat l = shape.getLineFormat();
        Area a = new Area(isLine() ? new BasicStroke(getLineWidth()).createStrokedShape(p) : p);
        if (!isLine() && l != null && l.isVisible()) {
            a.add(new Area(new BasicStroke(getLineWidth()).createStrokedShape(p)));
        }
        return a.createTransformedArea(getTransform());
    }

    /** The area of the laid out text, turned with the shape, or null without text. */
    public Area getTextOutline() {
        Rectangle r = textLayout == null ? null : textLayout.getBounds();
        return r == null ? null : new Area(getTransform().createTransformedShape(r));
    }

    public Shape getClip() {
        Rectangle r = getOutline().getBounds();
        int grow = (int) Math.ceil(getLineWidth() / 2) + HANDLE;
        r.grow(grow, grow);
        Area text = getTextOutline();
        return text == null ? r : r.union(text.getBounds());
    }

    public void paint(Graphics g) {
        if (shape == null || !shape.isVisible()) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.transform(getTransform());
            Rectangle b = getBounds();
            Shape path = getPath(b);
            if (!isLine()) {
                BackgroundPainter.fill(g2, path, shape, shape.getFillFormat());
                paintPicture(g2, b, path);
            }
            LineFormat line = shape.getLineFormat();
            if (line != null && line.isVisible()) {
                double sx = context == null ? 1 : context.getScaleX(), sy = context == null ? 1 : context.getScaleY();
                g2.setStroke(StrokeFactory.createStroke(line, sx, sy));
                g2.setColor(BackgroundPainter.toColor(line.getColor(), line.getOpacity(), shape));
                g2.draw(path);
            }
        } finally {
            g2.dispose();
        }
        if (textLayout != null) {
            textLayout.paint(g);
        }
    }

    /** Draws the shape's picture (its image index in the document's images) into its bounds. */
    protected void paintPicture(Graphics2D g2, Rectangle b, Shape path) {
        PictureFlags pf = shape.getPictureFlags();
        int index = pf == null ? 0 : pf.getImageIndex();
        DocumentBase d = index > 0 ? shape.getDocument() : null;
        ImageData data = d instanceof DrawingDocument ? ((DrawingDocument) d).getImage(index) : null;
        BufferedImage img = data == null ? null : data.getImage();
        if (img != null) {
            Shape clip = g2.getClip();
            g2.clip(path);
            g2.drawImage(img, b.x, b.y, b.width, b.height, null);
            g2.setClip(clip);
        }
    }

    public void dispose() {
        textLayout = null;
        selection.active = false;
    }

    /** The selection frame: a dashed box turned with the shape, eight handles and the rotation handle. */
    class SelectionFrame implements SelectionView {
        boolean active;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public Rectangle adjustBounds(Rectangle r, boolean snap) {
            Rectangle a = new Rectangle(r.x, r.y, 0, 0);
            a.add(r.x + r.width, r.y + r.height);
            if (snap) {
                a.width = Math.max(1, a.width);
                a.height = Math.max(1, a.height);
            }
            return a;
        }

        public void paint(Graphics2D g) {
            if (shape == null || !shape.isSelected()) {
                return;
            }
            Graphics2D g2 = (Graphics2D) g.create();
            AffineTransform t = getTransform();
            Rectangle b = getBounds();
            g2.setColor(Color.GRAY);
            g2.setStroke(StrokeStyles.GUIDE_STROKE);
            if (!isLine()) {
                g2.draw(t.createTransformedShape(b));
            }
            g2.setStroke(new BasicStroke(1));
            Point2D[] hp = isLine() ? new Point2D[] {new Point2D.Double(b.getMinX(), b.getMinY()), new Point2D.Double(b.getMaxX(), b.getMaxY())}
                : getHandlePoints();
            for (int i = 0; i < hp.length; i++) {
                Point2D p = t.transform(hp[i], null);
                Shape h = i == 8 ? new Ellipse2D.Double(p.getX() - HANDLE, p.getY() - HANDLE, 2 * HANDLE, 2 * HANDLE)
                    : new Rectangle2D.Double(p.getX() - HANDLE, p.getY() - HANDLE, 2 * HANDLE, 2 * HANDLE);
                g2.setColor(i == 8 ? Color.GREEN : Color.WHITE);
                g2.fill(h);
                g2.setColor(Color.BLACK);
                g2.draw(h);
            }
            g2.dispose();
        }
    }
}
