/*
 * Builds shape views without a shape sheet and paints shapes, or one shape's text, into ARGB
 * images. The class is its own view context, text context and view host: createShapeView picks a
 * view class for each shape, getShapeView caches views of top-level shapes in viewMap and reaches
 * nested shapes through their group's view, and grouped items get their group's view as context.
 * Each render call creates viewMap, measures, paints, then disposes the cached views and drops the
 * map, so getShapeView works only during a render. Zoom is fixed at 100 and resolution at 96, so
 * device values are converted values times 96/72.
 */
package com.tf.show.slideview.drawingview;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.ContainerShapeView;
import com.tf.drawing.DrawingItem;
import com.tf.drawing.DrawingItemView;
import com.tf.drawing.FillPart;
import com.tf.drawing.FontShapeView;
import com.tf.drawing.GroupShape;
import com.tf.drawing.HitResult;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectRange;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextLayout;
import com.tf.drawing.ViewAdornment;
import com.tf.drawing.ViewContext;
import com.tf.drawing.ViewHost;
import com.tf.drawing.util.ShapeTypes;
import com.tf.show.table.HitGridView;
import com.tf.show.table.TableShape;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.drawingmodel.TextBox;
import com.tf.showviewer.filter.record.TextRecord;
import com.tf.showviewer.slideview.drawingview.GroupShapeView;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextContext;
import com.tf.showviewer.text.view.ShapeTextView;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.ValueConverter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ShapeSheet 없이 ShapeView를 생성할 때 사용하는 클래스.
 * 
 */
public class ShapeViewContext implements ViewContext, TextContext, ViewHost {
    // Union of the rendered shapes' bounds while rendering.
    private Rectangle bounds;
    // Views of the top-level shapes, keyed by shape; only set while rendering.
    private Map viewMap = null;

    /**
     * Handed to each FontShapeView that createShapeView builds.
     */
    private FontRenderContext fontRenderContext;
    private TextRecord textRecord;

    /**
     * Source of images for getImageAt.
     */
    private DocumentModel document;

    /**
     * Constructs a ShapeViewContext.
     * 
     * @param fontRenderContext a FontRenderContext you can get from
     *            Graphics2D.
     */
    public ShapeViewContext(FontRenderContext fontRenderContext, DocumentModel doc) {
        this.document = doc;
        this.fontRenderContext = fontRenderContext;
        // doc is dereferenced here, so it must be non-null.
        textRecord = doc.getTextRecord();
    }

    /**
     * Returns the union of the outline bounds and text layout bounds of all shapes, recursing into
     * groups with the group's view as context for the children. Example: outlines (0,0,10,10) and
     * (20,5,10,10) give (0,0,30,15). An empty list returns null.
     */
    private final Rectangle computeBounds(IShapeList shapes, ViewContext ctx) {
        Rectangle unionBounds = null;
        int len = shapes.size();
        for (int i = 0; i < len; i++) {
            Shape2 shape = shapes.get(i);
            if (shape instanceof GroupShape) {
                GroupShape groupShape = (GroupShape) shape;
                IShapeList subShapes = groupShape.getChildren();
                // The group's view serves as the context for the nested call.
                ViewContext subctx = (ViewContext) ctx.getShapeView(shape);
                Rectangle childBounds = computeBounds(subShapes, subctx);
                if (unionBounds == null) {
                    unionBounds = new Rectangle(childBounds);
                } else {
                    unionBounds.add(childBounds);
                }
            } else if (shape instanceof DrawingItem) {
                DrawingItem r = (DrawingItem) shape;
                // The view is looked up through this context, which walks up to the top-level
                // ancestor and caches that ancestor's view.
                ShapeView v = getShapeView(r);
                TextLayout tc = v.getTextLayout();
                if (tc != null) {
                    Rectangle sb = tc.getBounds();
                    // A null text bound is skipped; the outline is added either way.
                    if (unionBounds == null && sb != null) {
                        unionBounds = new Rectangle(sb);
                    } else if (sb != null) {
                        unionBounds.add(sb);
                    }
                }
                if (unionBounds == null) {
                    unionBounds = new Rectangle(v.getOutline().getBounds());
                } else {
                    unionBounds.add(v.getOutline().getBounds());
                }

            }
        }
        return unionBounds;
    }

    /**
     * Render the shapes into an Image object.
     * 
     * @param shapes shape's you want to render.
     * @return rendered image.
     */
    public BufferedImage renderToImage(IShapeList shapes) {
        // getShapeView needs a live map, and computeBounds already builds views, so the map is
        // created before measuring; painting below reuses the same cached views.
        viewMap = new HashMap();
        bounds = computeBounds(shapes, this);
        // The image is exactly the size of the union, so a null union from an empty list fails
        // here.
        BufferedImage image = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gc = (Graphics2D) image.getGraphics();
        gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Shifts drawing so the union's top-left lands at pixel (0,0); with bounds at (50,30), a
        // shape at (50,30) paints at the image origin.
        gc.translate(-bounds.x, -bounds.y);

        // Shapes paint in list order, so later shapes draw over earlier ones.
        int len = shapes.size();
        for (int i = 0; i < len; i++) {
            Shape2 shape = shapes.get(i);
            ShapeView view = getShapeView(shape);
            view.paint(gc);
        }
        gc.dispose();
        // Views are disposed and both fields cleared so a later render starts with fresh views and
        // no stale bounds.
        disposeViews();
        bounds = null;
        viewMap = null;
        return image;
    }

    /**
     * Render the shape's text into an Image object. The width of the returned
     * image is the width of the shape's view, its height is the height of the
     * text.
     * 
     * @param info text style of the shape.
     * @param text the shape to render.
     * @return rendered image.
     */
    public BufferedImage renderShape(StyleSheet info, Shape2 text) {
        // A fresh map serves the getShapeView calls made while views are built, for example for a
        // grouped item's container.
        viewMap = new HashMap();

        // The style sheet gets its shape before any view is built from it.
        info.setShape(text);
        // text must be a DrawingItem; this view is not cached in viewMap, so it is disposed on its
        // own below.
        DrawingItemView shapeView = createView((DrawingItem) text);
        Rectangle bounds = null;
        ShapeTextView textView = new ShapeTextView(shapeView, info, this);
        // Height comes from the text view and width from the shape view, with the origin forced to
        // (0,0); this local bounds hides the field.
        bounds = textView.getBounds();
        bounds.x = 0;
        bounds.y = 0;
        bounds.width = shapeView.getBounds().width;
        BufferedImage image = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_ARGB);

        Graphics2D gc = (Graphics2D) image.getGraphics();
        gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // A white fill gives the text an opaque background.
        gc.setColor(Color.white);
        gc.fill(bounds);

        textView.paint(gc, bounds);
        gc.dispose();
        shapeView.dispose();

        disposeViews();
        viewMap = null;
        return image;
    }

    /**
     * Picks the view class by shape kind: font shapes get a FontShapeView with the shared
     * FontRenderContext, other drawing items a DrawingItemView, tables a HitGridView and groups a
     * GroupShapeView; any other kind yields null. TableShape is tested before GroupShape because
     * it extends it, so swapping the branches would give tables a GroupShapeView.
     */
    public ShapeView createShapeView(Shape2 shape) {
        if (shape instanceof DrawingItem) {
            DrawingItem item = (DrawingItem) shape;

            if (ShapeTypes.isFontShape(shape.getType())) {
                FontShapeView view = new FontShapeView((DrawingItem) shape, this);
                view.setFontRenderContext(fontRenderContext);
                return view;
            }
            return createView(item);
        } else if (shape instanceof TableShape) {
            return new HitGridView((TableShape) shape, this);
        } else if (shape instanceof GroupShape) {
            return new GroupShapeView((GroupShape) shape, this);
        }
        return null;
    }

    /**
     * A grouped item gets its group's view as context instead of this one, so its geometry
     * resolves inside the group; a text layout is attached only when the item has a text body.
     */
    private DrawingItemView createView(DrawingItem item) {
        ViewContext ctx = this;

        if (item.isGrouped()) {
            ctx = (ViewContext) getShapeView((Shape2) item.getContainer());
        }

        DrawingItemView view = new DrawingItemView(item, ctx);
        if (item.getTextBody() != null) {
            attachTextLayout(item, view);
        }
        return view;
    }

    /**
     * Sets a ShapeTextView as the view's text layout; returns without change when the item has no
     * text body or its TextBox has no style sheet. The text body must be a TextBox.
     */
    public void attachTextLayout(DrawingItem item, DrawingItemView view) {
        TextBox textBox = (TextBox) item.getTextBody();

        if (textBox == null) {
            return;
        }

        StyleSheet textStyle = textBox.getStyleSheet();
        if (textStyle == null) {
            return;
        }

        ShapeTextView textView = new ShapeTextView(view, textStyle, this);
        view.setTextLayout((TextLayout) textView);
    }

    /**
     * This context has no editing side: no adornments, hits, selection state, ranges or point
     * conversions, and every index query returns -1.
     */
    public ViewAdornment getAdornment(ShapeView targeto) {
        return null;
    }

    public FillPart getFillPart(Shape2 shape) {
        FillPart fillPart = FillPart.forShapeType(shape.getType());
        return fillPart;
    }

    public int getBaseZoom() {
        return 100;
    }

    public HitResult findHit(MouseEvent me) {
        return null;
    }

    /**
     * Walks up containers to the top-level ancestor, caches that ancestor's view (creating and
     * attaching it on first use), and returns it if it belongs to shape; otherwise the container
     * view finds the nested view. Example: for C inside group G, G's view is cached and
     * findView(C) answers. Throws when a grouped shape's container is not a Shape2 or the top view
     * cannot search nested shapes.
     */
    public ShapeView getShapeView(Shape2 shape) {
        Shape2 s = shape;
        while (s.isGrouped()) {
            ShapeContainer container = s.getContainer();
            if (container instanceof Shape2) {
                s = (Shape2) container;
            } else {
                throw new IllegalStateException(
                        "If shape is grouped, its parent(or container) must be IShape instance(exactly groupshape).");
            }
        }
        // viewMap is non-null only during renderToImage or renderShape.
        ShapeView view = (ShapeView) viewMap.get(s);
        if (view == null) {
            // createShapeView must return a view for s here, since attach is called on it.
            view = getHost().createShapeView(s);
            view.attach(this);
            viewMap.put(s, view);
        }
        if (view.getShape() == shape) {
            return view;
        } else {
            if (view instanceof ContainerShapeView) {
                return ((ContainerShapeView) view).findView(shape);
            } else {
                throw new IllegalStateException("Can't find shape view");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void disposeViews() {
        // Disposes every cached view, then empties the map; setting the field to null is left to
        // the render methods.
        Iterator iter = viewMap.keySet().iterator();
        while (iter.hasNext()) {
            Shape2 shape = (Shape2) iter.next();
            ShapeView view = (ShapeView) viewMap.get(shape);
            view.dispose();
        }

        viewMap.clear();
    }

    public boolean isVisible(Shape2 s) {
        return true;
    }

    public ViewHost getHost() {
        return this;
    }

    public ShapeContainer getSelectionState() {
        return null;
    }

    public int getSlotIndex(Shape2 shape) {
        return -1;
    }

    public int getLevelIndex(Shape2 shape) {
        return -1;
    }

    public int getOrderIndex(Shape2 shape) {
        return -1;
    }

    public int getDepthIndex(Shape2 shape) {
        return -1;
    }

    /**
     * Bounds come from AppLog.getBounds in logical units.
     */
    public Rectangle getShapeBounds(Shape2 shape) {
        return AppLog.getBounds(shape);
    }

    public ShapeRange createRange(Shape2 shape, Rectangle bounds) {
        return null;
    }

    public Point convertPoint(Point point) {
        return null;
    }

    public Rectangle convertRect(Rectangle rect) {
        return null;
    }

    public Point convertPointBack(Point point) {
        return new Point(toDevice(point.x), toDevice(point.y));
    }

    public Rectangle convertRectBack(Rectangle rect) {
        return new Rectangle(toDevice(rect.x), toDevice(rect.y), toDevice(rect.width),
                toDevice(rect.height));
    }

    /**
     * The range is ignored; the shape's own bounds are converted to device units.
     */
    public Rectangle getBoundsOfCell(Shape2 shape, ShapeRange range) {
        return convertRectBack(getShapeBounds(shape));
    }

    public Rectangle getBoundsOfRange(ShapeRange range) {
        if (range instanceof RectRange) {
            return convertRectBack(((RectRange) range).getRect());
        }
        return null;
    }

    /**
     * Only a RectRange is scaled to device units; other ranges give null.
     */
    public Rectangle2D getBounds2D(Shape2 shape) {
        ShapeRange range = shape.getRange();

        if (range instanceof RectRange) {
            Rectangle r = ((RectRange) range).getRect();
            return new Rectangle2D.Double(scaleInt(r.x), scaleInt(r.y),
                    scaleInt(r.width), scaleInt(r.height));
        }
        return null;
    }

    public ViewContext getContext() {
        return this;
    }

    /**
     * With zoom 100 and resolution 96 the factor is 96/72 = 1.333..., so a converted value of 72
     * becomes 96 after rounding.
     */
    public int toDevice(int inPt) {
        double pixelIJ = getZoom() / 100.0 * getResolution() / 72;
        return (int) Math.round(ValueConverter.convert(inPt, 2, 4) * pixelIJ);
    }

    /**
     * Inverse of toDevice: divides by the same factor, then converts back with the unit arguments
     * swapped.
     */
    public int toLogical(int inPixel) {
        double pixelIJ = getZoom() / 100.0 * getResolution() / 72;
        return (int) Math.round(ValueConverter.convert(inPixel / pixelIJ, 4, 2));
    }

    public double scaleInt(int inPt) {
        double pixelIJ = getZoom() / 100.0 * getResolution() / 72;
        return ValueConverter.convert(inPt, 2, 4) * pixelIJ;
    }

    /**
     * Floats are returned unscaled, unlike scaleInt.
     */
    public float scaleFloat(float inPt) {
        return inPt;
    }

    public double toPixels(double inPt) {
        double pixelIJ = getZoom() / 100.0 * getResolution() / 72;
        return ValueConverter.convert(inPt, 2, 4) * pixelIJ;
    }

    public int getZoom() {
        return 100; // 100is normal zoom rate and fixed in this context.
    }

    public int getResolution() {
        return 96;
    }

    public ImageData getImageAt(int imgidx) {
        return document.getImage(imgidx);
    }
}
