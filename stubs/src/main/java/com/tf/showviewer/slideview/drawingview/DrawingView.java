// Stand-in for the platform viewer, the view of a group shape with the views of its children: written from the editor's calls.
package com.tf.showviewer.slideview.drawingview;

import com.tf.drawing.Anchor;
import com.tf.drawing.ContainerShapeView;
import com.tf.drawing.DefaultShapeView;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.ShapeTracker;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextController;
import com.tf.drawing.TextHandle;
import com.tf.drawing.ViewContext;
import com.tf.drawing.ViewRegistry;
import com.tf.showviewer.doc.drawingmodel.TextBody;
import com.tf.showviewer.slideview.ShapeViewFactory;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextEditor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Places its children in its parent context's coordinates and paints them in order. */
public abstract class DrawingView extends DefaultShapeView implements ContainerShapeView {
    protected GroupShape group;
    protected ViewRegistry registry;
    protected ShapeTracker handleTracker;
    protected Map itemViews = new HashMap();
    private ShapeViewFactory factory;

    public DrawingView(GroupShape group, ViewRegistry registry) {
        super(group, registry instanceof ViewContext ? (ViewContext) registry : null);
        this.group = group;
        this.registry = registry;
        handleTracker = getViewFactory().createTracker(this);
    }

    public ViewContext getViewContext() {
        return context;
    }

    /** The factory of the slide view (or group view) this view sits in. */
    public ShapeViewFactory getViewFactory() {
        if (registry instanceof SlideView) {
            return ((SlideView) registry).getViewFactory();
        }
        if (registry instanceof DrawingView) {
            return ((DrawingView) registry).getViewFactory();
        }
        if (factory == null) {
            factory = new ShapeViewFactory(registry);
        }
        return factory;
    }

    public ShapeContainer getGroup() {
        return group;
    }

    /** The view of a child, made on first use. */
    public ShapeView getItemView(Shape2 shape) {
        ShapeView v = (ShapeView) itemViews.get(shape);
        if (v == null) {
            v = getViewFactory().createView(shape);
            itemViews.put(shape, v);
        }
        return v;
    }

    /** The children's text is laid out again where they now are, and the view repaints. */
    public void invalidate() {
        for (Object v : itemViews.values()) {
            TextHandle t = ((ShapeView) v).getTextHandle();
            if (t != null) {
                t.updateLayout();
            }
        }
        super.invalidate();
    }

    /** The child view whose text controller is active, or null. */
    public ShapeView findActiveItem() {
        for (Object v : itemViews.values()) {
            TextController c = ((ShapeView) v).getController();
            if (c != null && c.isActive()) {
                return (ShapeView) v;
            }
        }
        return null;
    }

    public ShapeView getShapeView(Shape2 shape) {
        return shape.getContainer() == group ? getItemView(shape) : findView(shape);
    }

    public void paint(Graphics g) {
        if (group.isVisible()) {
            paintGrid(g);
        }
    }

    /** Paints the children in order. */
    public void paintGrid(Graphics g) {
        IShapeList list = group.getChildren();
        for (int i = 0; i < list.size(); i++) {
            getItemView(list.get(i)).paint(g);
        }
    }

    /** Drops the views of shapes that left the group and repaints the view. */
    public void refresh() {
        for (Object s : new ArrayList(itemViews.keySet())) {
            if (!group.getChildren().contains(s)) {
                ((ShapeView) itemViews.remove(s)).dispose();
            }
        }
        clearHighlight(null);
    }

    /** Repaints the view's area, so that highlights drawn over it go. */
    public void clearHighlight(Graphics2D g) {
        Component c = getComponent();
        if (c != null) {
            Rectangle r = getClip().getBounds();
            c.repaint(r.x, r.y, r.width, r.height);
        }
    }

    /** Clears the text of the selected children. */
    public void clearCells() {
        IShapeList list = group.getSelectedShapes();
        for (int i = 0; i < list.size(); i++) {
            StyleSheet sheet = list.get(i).getTextBody() instanceof TextBody ? ((TextBody) list.get(i).getTextBody()).getStyleSheet() : null;
            if (sheet != null) {
                TextEditor.removeText(sheet, 0, sheet.getLength());
            }
        }
        clearHighlight(null);
    }

    public Component getComponent() {
        Object p = getParentView();
        return p instanceof com.tf.drawing.DrawingView ? ((com.tf.drawing.DrawingView) p).getComponent() : null;
    }

    public void dispose() {
        for (Object v : itemViews.values()) {
            ((ShapeView) v).dispose();
        }
        itemViews.clear();
        super.dispose();
    }

    // ---- the children are placed in the parent context ----

    public Point convertPoint(Point p) {
        return context.convertPoint(p);
    }

    public Rectangle convertRect(Rectangle r) {
        return context.convertRect(r);
    }

    public Point convertPointBack(Point p) {
        return context.convertPointBack(p);
    }

    public Rectangle convertRectBack(Rectangle r) {
        return context.convertRectBack(r);
    }

    public Rectangle getShapeBounds(Shape2 shape) {
        return shape.getBounds();
    }

    public Rectangle getBoundsOfCell(Shape2 shape, ShapeRange range) {
        return range instanceof Anchor ? getBoundsOfCell(shape, (Anchor) range) : context.getBoundsOfCell(shape, range);
    }

    public Rectangle getBoundsOfCell(Shape2 shape, Anchor anchor) {
        return context.getBoundsOfCell(shape, anchor);
    }

    public Rectangle getBoundsOfRange(ShapeRange range) {
        return range instanceof Anchor ? getBoundsOfRange((Anchor) range) : context.getBoundsOfRange(range);
    }

    public Rectangle getBoundsOfRange(Anchor anchor) {
        return context.getBoundsOfRange(anchor);
    }

    public Rectangle2D getBounds2D(Shape2 shape) {
        return context.getBounds2D(shape);
    }

    public ShapeRange createRange(Shape2 shape, Rectangle bounds) {
        return context.createRange(shape, bounds);
    }
}
