// Stand-in for the platform viewer, the root view of a text layout: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.function.Function;

import com.tf.drawing.DefaultShapeView;
import com.tf.drawing.Shape2;
import com.tf.drawing.ViewContext;

/**
 * The layout of a text box's text in its shape: the layout bounds are in page units; the shape view's
 * context gives the pixels per page unit (the text box lays the text out at 20 times that per point).
 */
public class RootTextView implements TextLayout {
    private final TextComponent box;
    protected DefaultShapeView shapeView;
    protected TextContainer container;
    protected Rectangle layoutBounds = new Rectangle();
    private boolean highlighted;
    private Color highlightColor;

    public RootTextView(TextComponent box) {
        this.box = box;
    }

    /** Runs the operation on the component laid out at the view's scale. */
    protected <T> T layout(Function<TextComponent, T> op) {
        box.setTextScale(pixelsPerUnit() * 20);
        applyHighlight(box);
        return op.apply(box);
    }

    protected void applyHighlight(TextComponent c) {
        c.highlightColor = highlighted ? highlightColor : null;
    }

    protected StyleSheet text() {
        return box.getDocument();
    }

    protected ViewContext context() {
        return shapeView == null ? null : shapeView.getParentView();
    }

    /** Pixels per page unit (96 dpi without a view). */
    public double pixelsPerUnit() {
        ViewContext c = context();
        double s = c == null ? 0 : c.getScaleY();
        return s > 0 ? s : 1 / 15.0;
    }

    protected Rectangle toPixels(Rectangle r) {
        ViewContext c = context();
        if (c != null) {
            return c.convertRectBack(r);
        }
        double s = pixelsPerUnit();
        return new Rectangle((int) Math.round(r.x * s), (int) Math.round(r.y * s), (int) Math.round(r.width * s), (int) Math.round(r.height * s));
    }

    public void setContainer(TextContainer container) {
        this.container = container;
    }

    public void setShapeView(DefaultShapeView view) {
        shapeView = view;
        validateLayout();
    }

    public void setLayoutBounds(Rectangle bounds) {
        layoutBounds = new Rectangle(bounds);
    }

    public void setLayoutSize(int width, int height) {
        layoutBounds.setSize(width, height);
    }

    /** Lays the text out again at the view's current scale. */
    public void validateLayout() {
        layout(b -> b);
    }

    public void relayout() {
        layout(b -> {
            ((TextComponent.EngineUI) b.engine.getUI()).rebuild();
            return b;
        });
    }

    public void resize(int width, int height) {
        if (box != null) {
            box.setSize(width, height);
        }
    }

    protected Shape2 shape() {
        Shape2 s = text() == null ? null : text().getShape();
        return s != null || shapeView == null ? s : shapeView.getShape();
    }

    public boolean isAutoFit() {
        Shape2 s = shape();
        return s != null && s.getTextFormat().isAutoFit()
            || text() != null && ParagraphProperties.num(text().getParagraphElement(0).getAttributes(), TextStyle.AUTOFIT) != 0;
    }

    public boolean isWordWrap() {
        Shape2 s = shape();
        return s == null || s.getTextFormat().isWordWrap();
    }

    public int getLineCount() {
        int w = toPixels(layoutBounds).width;
        boolean wrap = isWordWrap() && w > 0;
        return layout(b -> b.lineCount(wrap ? w : -1));
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setHighlightColor(Color color) {
        highlightColor = color;
    }

    /** Paints the text laid out in the bounds (page units). */
    public void paintText(Graphics2D g, Rectangle bounds) {
        Rectangle px = toPixels(bounds);
        layout(b -> {
            Graphics2D g2 = (Graphics2D) g.create();
            Rectangle across = turn(g2, area());
            if (across != null && !isWordWrap()) {
                int w = Math.max(across.width, b.textWidth());
                across.x -= (int) Math.round((w - across.width) * overhang());
                across.width = w;
            }
            b.paintText(g2, across != null ? across : px);
            g2.dispose();
            return b;
        });
    }

    /** The text area in pixels: the shape view's bounds less the insets of the shape's text format. */
    protected Rectangle area() {
        if (shapeView == null) {
            return toPixels(layoutBounds);
        }
        Rectangle b = shapeView.getBounds();
        Shape2 s = shapeView.getShape();
        int[] m = s == null ? new int[4] : s.getTextFormat().getMargins();
        double k = pixelsPerUnit();
        int l = (int) Math.round(m[0] * k), t = (int) Math.round(m[1] * k);
        return new Rectangle(b.x + l, b.y + t, Math.max(1, b.width - l - (int) Math.round(m[2] * k)),
            Math.max(1, b.height - t - (int) Math.round(m[3] * k)));
    }

    /**
     * Odd text directions (a vertical text box's) run the lines down the area (pixels): turns g about
     * its centre and gives the area laid across; null for other directions.
     */
    protected Rectangle turn(Graphics2D g, Rectangle area) {
        if (!isUpright()) {
            return null;
        }
        g.rotate(Math.PI / 2, area.getCenterX(), area.getCenterY());
        return new Rectangle((int) area.getCenterX() - area.height / 2, (int) area.getCenterY() - area.width / 2, area.height, area.width);
    }

    /** Whether the text runs down (odd text directions, a vertical text box's). */
    private boolean isUpright() {
        Shape2 s = shape();
        return s != null && s.getTextFormat().getTextDirection() % 2 == 1;
    }

    /**
     * The height and width in page units the text takes laid out in the area's width (or unwrapped); upright
     * text is laid out across the area's height, and takes that turned: from the area's top, its first line at
     * the area's right, as it is painted; an unwrapped line wider than the area is placed by its alignment.
     */
    Rectangle measure(Rectangle area) {
        double ppu = pixelsPerUnit();
        boolean wrap = isWordWrap();
        boolean up = isUpright();
        int across = up ? area.height : area.width;
        int wpx = (int) Math.round(across * ppu);
        return layout(b -> {
            int h = (int) Math.ceil(b.textHeight(wrap ? wpx : -1) / ppu);
            int w = wrap ? across : Math.max(across, (int) Math.ceil(b.textWidth() / ppu));
            int off = (int) Math.round((w - across) * overhang());
            return up ? new Rectangle(area.x + area.width - h, area.y - off, h, w) : new Rectangle(area.x - off, area.y, w, h);
        });
    }

    /** The part of an unwrapped line's overhang that runs out to the left of its area: none, half or all, by its alignment. */
    protected double overhang() {
        int a = text() == null ? 0 : ParagraphProperties.getAlignment(text().getParagraphElement(0).getAttributes());
        return a == 1 || a == 2 ? a / 2.0 : 0;
    }
}
