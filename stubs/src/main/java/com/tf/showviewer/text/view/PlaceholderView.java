// Stand-in for the platform viewer, the prompt text of an empty placeholder: written from the editor's calls.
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
import com.tf.showviewer.text.TextContainer;
import com.tf.showviewer.text.TextLayoutUtil;

/** Paints a prompt text ("Click to add title") in the text area of an empty placeholder shape. */
public class PlaceholderView extends RootTextView {
    private StyleSheet sheet;

    public PlaceholderView(DefaultShapeView shape, StyleSheet sheet, TextContainer host) {
        super(null);
        this.sheet = sheet;
        shapeView = shape;
        container = host;
    }

    protected <T> T layout(Function<TextComponent, T> op) {
        return ShapeTextView.render(this, sheet, pixelsPerUnit() * 20, b -> {
            applyHighlight(b);
            return op.apply(b);
        });
    }

    protected StyleSheet text() {
        return sheet;
    }

    public void paint(Graphics g) {
        Shape2 s = shapeView == null ? null : shapeView.getShape();
        if (sheet == null || s == null) {
            return;
        }
        Rectangle area = s.getTextFormat().computeTextArea(s, s.getBounds());
        paintText((Graphics2D) g, TextLayoutUtil.computeTextBounds(this, area, sheet));
    }

    /** Drops the prompt text and the shape. */
    public void dispose() {
        sheet = null;
        shapeView = null;
    }
}
