// Stand-in for the platform viewer, creates slide shapes by shape type: written from the editor's calls.
package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.Shape2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.StyleSheet;

public class ShapeFactory {
    /** A slide shape of the shape type, not yet on a page; a text box (202) is sized to fit its text. */
    public static PlaceholderObject create(int shapeType) {
        PlaceholderObject s = new PlaceholderObject(shapeType);
        if (shapeType == 202) {
            s.getTextFormat().setAutoFit(1);
        }
        return s;
    }

    /** An empty text box (shape type 202, text type 4, unwrapped) for the slide, not yet added to it. */
    public static Shape2 create(Slide slide) {
        PlaceholderObject s = create(202);
        s.getTextFormat().setWordWrap(2);
        s.setContent(new TextContent(createStyleSheet(4)));
        s.setDocument(slide);
        return s;
    }

    /** An empty text of the text type (0 title, 1 body, 4 other, 5 centre body, 6 centre title, 7 half, 8 quarter body). */
    public static StyleSheet createStyleSheet(int textType) {
        StyleSheet s = new StyleSheet();
        s.setTextType(textType);
        return s;
    }

    public static StyleSheet createTextBox(int textType) {
        return createStyleSheet(textType);
    }
}
