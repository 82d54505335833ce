// Stand-in for the platform viewer, the text layout of a shape view: written from the editor's calls.
package com.tf.showviewer.text.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.function.Function;

import com.tf.drawing.DefaultShapeView;
import com.tf.drawing.Shape2;
import com.tf.showviewer.text.RootTextView;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextComponent;
import com.tf.showviewer.text.TextContext;

/**
 * The text of a shape painted (not edited) on a slide view, thumbnail, print or image: laid out in
 * the shape's text area (its pixel bounds less the text insets), placed by the vertical anchor.
 */
public class ShapeTextView extends RootTextView implements com.tf.drawing.TextLayout {
    private static final ThreadLocal<TextComponent> RENDERER = ThreadLocal.withInitial(TextComponent::new);
    private final StyleSheet sheet;
    protected final TextContext textContext;

    public ShapeTextView(DefaultShapeView view, StyleSheet sheet, TextContext context) {
        super(null);
        this.sheet = sheet;
        this.textContext = context;
        shapeView = view;
    }

    /** Lays the text out on this thread's renderer, which follows the text only meanwhile. */
    static <T> T render(RootTextView v, StyleSheet sheet, double scale, Function<TextComponent, T> op) {
        TextComponent r = RENDERER.get();
        StyleSheet blank = r.getDocument();
        r.setTextScale(scale);
        r.setModel(sheet);
        try {
            return op.apply(r);
        } finally {
            r.setModel(blank);
        }
    }

    protected <T> T layout(Function<TextComponent, T> op) {
        return render(this, sheet, pixelsPerUnit() * 20, b -> {
            applyHighlight(b);
            return op.apply(b);
        });
    }

    protected StyleSheet text() {
        return sheet;
    }

    /** The pixel bounds of the laid out text. */
    public Rectangle getBounds() {
        return layout(this::bounds);
    }

    private Rectangle bounds(TextComponent b) {
        Rectangle a = area();
        boolean wrap = isWordWrap();
        Rectangle r = new Rectangle(a.x, a.y, wrap ? a.width : Math.max(a.width, b.textWidth()), b.textHeight(wrap ? a.width : -1));
        r.x -= (int) Math.round((r.width - a.width) * overhang());
        Shape2 s = shape();
        int anchor = s == null ? 0 : s.getTextFormat().getAnchorType() % 3;
        r.y += anchor == 1 ? (a.height - r.height) / 2 : anchor == 2 ? a.height - r.height : 0;
        return r;
    }

    public void paint(Graphics g) {
        if (sheet != null && sheet.getLength() > 0) {
            layout(b -> {
                Graphics2D g2 = (Graphics2D) g.create();
                Rectangle across = turn(g2, area());
                b.paintText(g2, across != null ? across : bounds(b));
                g2.dispose();
                return b;
            });
        }
    }

    /** Paints the text laid out in the pixel bounds. */
    public void paint(Graphics2D g, Rectangle bounds) {
        if (sheet == null || sheet.getLength() == 0) {
            return;
        }
        layout(b -> {
            b.paintText(g, bounds);
            return b;
        });
    }
}
