// Stand-in for the platform viewer, a shape's text body holding its style sheet: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

import java.awt.Rectangle;

import com.tf.drawing.PropertyKey;
import com.tf.drawing.Shape2;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextDocument;
import com.tf.showviewer.text.TextSheet;

/** The text of a shape: its style sheet, bound to the shape that shows it. */
public class TextContent extends TextDrawingModel implements TextBox, TextObject {
    private transient Shape2 shape;

    public TextContent(TextDocument text) {
        super(0);
        textBody = (StyleSheet) text;
    }

    void setShape(Shape2 shape) {
        this.shape = shape;
        if (textBody != null) {
            textBody.setShape(shape);
        }
    }

    public StyleSheet getTextModel() {
        return textBody;
    }

    public TextSheet getSheet() {
        return textBody;
    }

    public StyleSheet getText() {
        return textBody;
    }

    /** The area the text is laid out in: the bounds of its shape. */
    public Rectangle getFormat() {
        return shape == null ? null : shape.getBounds();
    }

    public Object getHyperlink() {
        return shape == null ? null : shape.getLink();
    }

    public boolean hasProperty(PropertyKey key) {
        return shape != null && shape.hasProperty(key);
    }

    /** A copy with its own text, not bound to a shape. */
    public TextContent copy() {
        TextContent c = (TextContent) clone();
        c.shape = null;
        c.textBody = textBody == null ? null : textBody.createCopy();
        return c;
    }
}
