// Stand-in for the drawing library: applies text styles to shapes.
package com.tf.drawing.util;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.PropertyKey;
import com.tf.drawing.Shape2;
import java.util.List;

public class ShapeStyleUtil {
    /** The paragraph styles (the master's text style sheets by text type) a copied shape's text keeps. */
    public static final PropertyKey PARAGRAPH_STYLES = new PropertyKey("Text", "ParagraphStyles");

    /** Gives the shape's text (and that of a group's children) the paragraph styles to keep. */
    public static void applyParagraphStyles(Shape2 shape, List styles) {
        if (shape.getTextBody() != null) {
            shape.setProperty(PARAGRAPH_STYLES, styles);
        }
        if (shape instanceof GroupShape) {
            IShapeList l = ((GroupShape) shape).getShapeList();
            for (int i = 0; i < l.size(); i++) {
                applyParagraphStyles(l.get(i), styles);
            }
        }
    }
}
