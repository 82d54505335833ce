// Stand-in for the platform viewer, the view of one slide, its shape views, zoom, painting and hit test: written from the editor's calls.
package com.tf.showviewer.slideview;

import com.tf.drawing.ContainerShapeView;
import com.tf.drawing.ContainerView;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingRenderer;
import com.tf.drawing.DrawingView;
import com.tf.drawing.HitResult;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectAnchor;
import com.tf.drawing.SelectionView;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeController;
import com.tf.drawing.ShapeElement;
import com.tf.drawing.ShapeGraphic;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextController;
import com.tf.drawing.TextShape;
import com.tf.drawing.TextShapeView;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.HeaderFooterInfo;
import com.tf.showviewer.doc.PageSetup;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.ViewConfig;
import com.tf.showviewer.documentview.ViewParent;
import com.tf.showviewer.documentview.Zoom;
import com.tf.showviewer.util.DrawingOps;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A slide painted at a zoom at the origin its document view gives (component pixels). It keeps one view per
 * top-level shape (master shapes included) and converts between page units (twips) and pixels.
 */
public abstract class SlideView implements ContainerView, DrawingRenderer, SlideViewer {
    protected Slide slide;
    protected ViewParent parentView;
    protected ViewConfig config;
    protected Zoom zoom;
    /** The views by shape: the slide renderer makes views on its queue thread while the event thread releases them. */
    protected Map viewMap = new ConcurrentHashMap();
    private ShapeViewFactory factory;
    private boolean fixedZoom;
    private int startY, endY;

    public SlideView(Slide slide, ViewParent parentView, ViewConfig config) {
        this.slide = slide;
        this.parentView = parentView;
        this.config = config;
        getZoom();
    }

    public SlideView(Slide slide, ViewParent parentView) {
        this(slide, parentView, null);
    }

    public Slide getSlide() {
        return slide;
    }

    public void setSlide(Slide slide) {
        releaseViews();
        this.slide = slide;
    }

    public ViewParent getParentView() {
        return parentView;
    }

    public DocumentView getDocumentView() {
        return parentView instanceof DocumentView ? (DocumentView) parentView : null;
    }

    /** The zoom of the view: its config's (or document view's) scale, unless a fixed zoom was set. */
    public Zoom getZoom() {
        if (!fixedZoom) {
            ViewConfig c = config != null ? config : parentView instanceof ViewConfig ? (ViewConfig) parentView : null;
            int s = c == null ? 100 : c.getScale();
            if (zoom == null || zoom.getPercent() != s) {
                zoom = new Zoom(s);
            }
        }
        return zoom;
    }

    /** Fixes the zoom (thumbnails, print); null follows the config again. */
    public void setZoom(Zoom z) {
        fixedZoom = z != null;
        zoom = z;
        getZoom();
    }

    /** The top-left corner of the page on the component. */
    public Point getOrigin() {
        DocumentView d = getDocumentView();
        return d == null ? new Point() : new Point(d.getOriginX(), d.getOriginY());
    }

    public DocumentModel getDocument() {
        if (slide != null && slide.getDocument() != null) {
            return slide.getDocument();
        }
        return parentView instanceof DocumentViewBase ? ((DocumentViewBase) parentView).getDocument() : null;
    }

    /** The slide size in page units. */
    public Dimension getSlideSize() {
        if (slide != null && slide.getPageSize() != null) {
            return slide.getPageSize();
        }
        DocumentModel d = getDocument();
        PageSetup p = d == null ? null : d.getPageSetup();
        return (p != null ? p : PageSetup.getDefault()).getSlideSize();
    }

    /** The size of the page this view paints, in page units. */
    public Dimension getPageSize() {
        return getSlideSize();
    }

    public Shape getSlideArea() {
        return getPageBounds();
    }

    public Rectangle getPageBounds() {
        Dimension d = getPageSize();
        return convertRectBack(new Rectangle(0, 0, d.width, d.height));
    }

    public boolean isCommentPage() {
        return false;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int y) {
        startY = y;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int y) {
        endY = y;
    }

    // ---- shape views ----

    public ShapeViewFactory getViewFactory() {
        if (factory == null) {
            IShowApplication app = parentView instanceof DocumentViewBase && ((DocumentViewBase) parentView).getUi() != null
                ? ((DocumentViewBase) parentView).getUi().getApplication() : null;
            DrawingView d = app == null ? null : app.createView(this);
            factory = d instanceof ShapeViewFactory ? (ShapeViewFactory) d : new ShapeViewFactory(this);
        }
        return factory;
    }

    public ShapeContainer getGroup() {
        return slide;
    }

    /** The view of a shape of this slide or its master, made on first use; a grouped shape's view comes from its group's. */
    public ShapeView getShapeView(Shape2 shape) {
        if (shape == null) {
            return null;
        }
        Shape2 top = shape.getTopShape();
        ShapeView v = (ShapeView) viewMap.get(top);
        if (v == null) {
            v = getViewFactory().createView(top);
            viewMap.put(top, v);
        }
        return top == shape || !(v instanceof ContainerShapeView) ? v : ((ContainerShapeView) v).findView(shape);
    }

    /** The view (graphic) of the shape. */
    public ShapeView getGraphic(DrawingShape shape) {
        return getShapeView((Shape2) shape);
    }

    /** Takes the view as the shape's view and gives it its text layout when the shape got a text frame. */
    public void addGraphic(ShapeElement shape, ShapeGraphic graphic) {
        Shape2 s = (Shape2) shape;
        if (s.getTopShape() == s) {
            viewMap.put(s, graphic);
        }
        if (s instanceof TextShape && s.getTextBody() != null && graphic.getTextLayout() == null) {
            getViewFactory().attachText((TextShape) s, graphic);
        }
    }

    /** The active text controller on the slide, or null; a member view whose shape left its group (an undo took the cell away) stops editing. */
    public ShapeController getActiveController() {
        IShapeList list = slide == null ? null : slide.getShapeList();
        for (int i = 0; list != null && i < list.size(); i++) {
            ShapeView v = getShapeView(list.get(i));
            ShapeView item = v instanceof com.tf.showviewer.slideview.drawingview.DrawingView
                    ? ((com.tf.showviewer.slideview.drawingview.DrawingView) v).findActiveItem() : null;
            if (item != null && !((ContainerView) v).getGroup().getShapeList().contains(item.getShape())) {
                // its place in the table is gone (no bounds to repaint from): its text box is put away
                item.getController().getTextBox().setVisible(false);
                item.getController().getTextBox().finishEditing();
                i--;
                continue;
            }
            TextController c = (item != null ? item : v).getController();
            if (c != null && c.isActive()) {
                return c;
            }
        }
        return null;
    }

    /** The pixel bounds of the shape's view. */
    public Rectangle getTableBounds(Shape2 shape) {
        return getShapeView(shape).getBounds();
    }

    /** Pixel bounds of the shape back to page units. */
    public Rectangle getAdjustedBounds(Shape2 shape, Rectangle bounds) {
        return convertRect(bounds);
    }

    /** A collection for the shapes a change of the shape touches. */
    public ShapeCollection getShapeCollection(Shape2 shape) {
        return new ShapeCollection();
    }

    /** The shapes to select together with the shape: the shape, when it is selected. */
    public IShapeList getShapeList(Shape2 shape) {
        ShapeList list = new ShapeList();
        if (shape.isSelected()) {
            list.add(shape);
        }
        return list;
    }

    /** Deselects the other shapes of the slide (their text editing ends) before the shape is selected; returns them. */
    public ShapeCollection prepareSelection(Shape2 shape) {
        ShapeCollection changed = new ShapeCollection();
        IShapeList list = slide == null ? null : slide.getShapeList();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i) != shape) {
                releaseShape(list.get(i));
            }
            if (list.get(i) != shape && list.get(i).isSelected()) {
                list.get(i).setSelected(false);
                changed.add(list.get(i));
            }
        }
        clearWidgets();
        return changed;
    }

    /** Drops the selection frames of the views (text editing goes on). */
    public void clearWidgets() {
        for (Object v : viewMap.values()) {
            SelectionView s = ((ShapeView) v).getSelectionView();
            if (s != null) {
                s.setActive(false);
            }
        }
    }

    public DocumentModel getShowDocument() {
        return getDocument();
    }

    public boolean isEmpty() {
        return slide == null || slide.getShapeList() == null || slide.getShapeList().size() == 0;
    }

    /** Whether the shape shows on this view's slide: a placeholder of another page (its master's) does not. */
    public boolean isShapeVisible(Shape2 shape) {
        return shape.isVisible() && !(shape.getContainer() != slide && shape instanceof PlaceholderObject
                && ((PlaceholderObject) shape).getPlaceholderType() != 0);
    }

    /** The selection frames over the painted slide. */
    public void paintOverlay(Graphics g) {
        if (slide != null) {
            paintSelection((Graphics2D) g);
        }
    }

    /** Paints the slide on a graphics whose origin is the page's top-left. */
    public void render(Graphics g, boolean output) {
        paintSlide(g, output);
    }

    /** Writes the slide's shapes and their views. */
    public void dump(PrintStream out) {
        out.println(getClass().getName() + " " + slide);
        for (Object s : viewMap.keySet()) {
            out.println("  " + s + " -> " + viewMap.get(s));
        }
    }

    /** Gives a shape's new text frame its text layout (its text controller in an editable view). */
    public void attachTextBox(TextShape shape, TextShapeView view) {
        getViewFactory().attachText(shape, view);
    }

    /** Ends the text editing (in a group or table: of its members) and the selection frame of the shape's view. */
    protected void releaseShape(Shape2 shape) {
        ShapeView v = (ShapeView) viewMap.get(shape);
        endEditing(v);
        SelectionView s = v == null ? null : v.getSelectionView();
        if (s != null) {
            s.setActive(false);
        }
    }

    private static void endEditing(ShapeView v) {
        TextController c = v == null ? null : v.getController();
        if (c != null && c.isActive()) {
            c.setActive(false);
        }
        ShapeContainer group = v instanceof ContainerView ? ((ContainerView) v).getGroup() : null;
        IShapeList members = group == null ? null : group.getShapeList();
        for (int i = 0; members != null && i < members.size(); i++) {
            if (members.get(i).getContainer() == group) {
                endEditing(((ContainerView) v).getView(members.get(i)));
            }
        }
    }

    /** Releases the shapes of the view (text editing, selection frames); the views stay. */
    public void release() {
        for (Object s : new ArrayList(viewMap.keySet())) {
            releaseShape((Shape2) s);
        }
    }

    /** The view stops being the edited one. */
    public void deactivate() {
        release();
    }

    /** Releases and drops all shape views. */
    public void releaseViews() {
        release();
        for (Object v : viewMap.values()) {
            ((ShapeView) v).dispose();
        }
        viewMap.clear();
    }

    public void dispose() {
        releaseViews();
    }

    // ---- coordinates: page units <-> component pixels ----

    private int px(double v) {
        return (int) Math.round(getZoom().scale(v));
    }

    private int units(double px) {
        return (int) Math.round(getZoom().unscale(px));
    }

    public Point convertPointBack(Point p) {
        Point o = getOrigin();
        return new Point(o.x + px(p.x), o.y + px(p.y));
    }

    public Rectangle convertRectBack(Rectangle r) {
        Point o = getOrigin();
        int x = px(r.x), y = px(r.y);
        return new Rectangle(o.x + x, o.y + y, px(r.x + r.width) - x, px(r.y + r.height) - y);
    }

    public Point convertPoint(Point p) {
        Point o = getOrigin();
        return new Point(units(p.x - o.x), units(p.y - o.y));
    }

    public Rectangle convertRect(Rectangle r) {
        Point o = getOrigin();
        int x = units(r.x - o.x), y = units(r.y - o.y);
        return new Rectangle(x, y, units(r.x + r.width - o.x) - x, units(r.y + r.height - o.y) - y);
    }

    public Rectangle getShapeBounds(Shape2 shape) {
        return shape.getBounds();
    }

    public Rectangle getBoundsOfCell(Shape2 shape, ShapeRange range) {
        return convertRectBack(range instanceof RectAnchor ? ((RectAnchor) range).getBounds() : shape.getBounds());
    }

    public Rectangle getBoundsOfRange(ShapeRange range) {
        return range instanceof RectAnchor ? convertRectBack(((RectAnchor) range).getBounds()) : null;
    }

    public Rectangle2D getBounds2D(Shape2 shape) {
        Rectangle b = shape.getBounds();
        Point o = getOrigin();
        Zoom z = getZoom();
        return new Rectangle2D.Double(o.x + z.scale(b.x), o.y + z.scale(b.y), z.scale(b.width), z.scale(b.height));
    }

    public ShapeRange createRange(Shape2 shape, Rectangle bounds) {
        return new RectAnchor(convertRect(bounds));
    }

    // ---- the page as a view ----

    public Rectangle getBounds() {
        return getPageBounds();
    }

    public Area getOutline() {
        return new Area(getPageBounds());
    }

    public void paint(Graphics g) {
        paintSlide(g);
    }

    public HitResult hitTest(MouseEvent e) {
        return hitTestShapes(e);
    }

    /** The topmost shape hit; else the first shape near the point; else an empty hit. */
    public HitResult hitTestShapes(MouseEvent e) {
        IShapeList list = slide == null ? null : slide.getShapeList();
        HitResult near = null;
        for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
            HitResult h = getShapeView(list.get(i)).hitTestShapes(e);
            if (h.isHit()) {
                return h;
            }
            if (near == null && !h.isEmpty()) {
                near = h;
            }
        }
        return near != null ? near : new HitResult(null, -1, e);
    }

    // ---- painting ----

    /** Paints the slide at its place on the component. */
    public void paintSlide(Graphics g) {
        getZoom();
        Point o = getOrigin();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(o.x, o.y);
        paintSlide(g2, false);
        g2.dispose();
    }

    /**
     * Paints the slide on a graphics whose origin is the page's top-left: background, the master's shapes when
     * the slide shows them, its own shapes, and (unless for output) the selection frames.
     */
    public void paintSlide(Graphics g, boolean output) {
        if (slide == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        paintBackground(g2);
        Point o = getOrigin();
        g2.translate(-o.x, -o.y);
        if (slide.showsMasterShapes()) {
            paintMasterShapes(g2);
        }
        paintHeaderFooter(g2);
        paintContent(g2);
        if (!output) {
            paintSelection(g2);
        }
        g2.dispose();
    }

    /** Fills the page (page coordinates) white and then with the slide's background. */
    public void paintBackground(Graphics g) {
        Dimension d = getZoom().scale(getPageSize());
        Rectangle r = new Rectangle(0, 0, d.width, d.height);
        g.setColor(Color.white);
        g.fillRect(r.x, r.y, r.width, r.height);
        if (slide != null) {
            // the colours of a background taken from the master are the slide's scheme colours
            com.tf.drawing.Shape2 bg = slide.getBackground();
            com.tf.drawing.BackgroundPainter.fill((Graphics2D) g, r, slide, bg == null ? null : bg.getFillFormat());
        }
    }

    public void paintContent(Graphics g) {
        paintSlideShapes(g);
    }

    public void paintSlideShapes(Graphics g) {
        if (slide != null) {
            paintShapeList((Graphics2D) g, slide.getShapeList(), false);
        }
    }

    /** Paints the slide's shapes lying above the shape (over the text box that edits its text). */
    public void paintShapesAbove(Graphics2D g, Shape2 shape) {
        IShapeList list = slide == null ? null : slide.getShapeList();
        for (int i = list == null ? 0 : list.indexOf(shape) + 1; i > 0 && i < list.size(); i++) {
            getViewFactory().createPainter(list.get(i)).paint(g, getShapeView(list.get(i)));
        }
    }

    /** The master's shapes other than its placeholders. */
    public void paintMasterShapes(Graphics g) {
        Slide master = slide == null ? null : slide.getMasterSlide();
        if (master != null && master != slide) {
            paintShapeList((Graphics2D) g, master.getShapeList(), true);
        }
    }

    /**
     * The date, footer and slide number that the slide's header and footer settings (else the document's) turn
     * on, each in the master's placeholder of its kind (7 date, 9 footer, 8 number) or, where the master has
     * none, in its part of the foot of the page; none on a title slide when the document omits them there.
     */
    public void paintHeaderFooter(Graphics2D g) {
        DocumentModel doc = slide.getDocument();
        HeaderFooterInfo hf = slide.getHeaderFooter() != null || doc == null ? slide.getHeaderFooter() : doc.getFooterInfo();
        if (hf == null || doc.indexOf(slide) < 0 || slide.isMaster() || doc.isOmitTitlePlace() && slide.getLayoutType() == 0) {
            return;
        }
        String[] texts = {hf.hasDate() ? hf.getDate(new Date()) : null, hf.hasFooter() ? hf.getFooterText() : null,
            hf.hasSlideNumber() ? String.valueOf(doc.indexOf(slide) + 1) : null};
        int[] types = {7, 9, 8}, left = {5, 34, 67}, width = {28, 32, 28};
        Dimension page = getSlideSize();
        Slide master = slide.getMasterSlide();
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 1).deriveFont((float) getZoom().scale(240)));
        g.setColor(slide.getSchemeColor(1));
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < 3; i++) {
            IShapeList ph = master == null ? null : DrawingOps.getPlaceholderShapes(master, types[i]);
            Rectangle r = convertRectBack(ph != null && ph.size() > 0 ? ph.get(0).getBounds() : new Rectangle(page.width
                * left[i] / 100, page.height * 91 / 100, page.width * width[i] / 100, page.height * 7 / 100));
            if (texts[i] != null && !texts[i].isEmpty()) {
                int w = fm.stringWidth(texts[i]);
                g.drawString(texts[i], r.x + (r.width - w) * i / 2, r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
            }
        }
    }

    private void paintShapeList(Graphics2D g, IShapeList list, boolean skipPlaceholders) {
        for (int i = 0; list != null && i < list.size(); i++) {
            Shape2 s = list.get(i);
            if (skipPlaceholders && s instanceof PlaceholderObject && ((PlaceholderObject) s).getPlaceholderType() != 0) {
                continue;
            }
            getViewFactory().createPainter(s).paint(g, getShapeView(s));
        }
    }

    /** The frames and handles of the selected shapes. */
    protected void paintSelection(Graphics2D g) {
        IShapeList list = slide.getShapeList();
        for (int i = 0; list != null && i < list.size(); i++) {
            ShapeView v = getShapeView(list.get(i));
            if (list.get(i).isSelected() && v.getSelectionView() != null) {
                v.getSelectionView().paint(g);
            }
        }
    }
}
