// Stand-in for the platform viewer, outline text helpers: written from the editor's calls.
package com.tf.showviewer.util;

import javax.swing.text.Element;

import com.tf.showviewer.doc.OutlineModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.ShapeTextDocument;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.StyledTextDocument;
import com.tf.showviewer.text.TextStyle;

public class OutlineUtils {
    /** The text of the slide's placeholder (0 title, 1 body), or null. */
    public static ShapeTextDocument getTextDocument(OutlineModel outline, int slide, int shape) {
        return outline.getSlide(slide).getPlaceholderText(shape);
    }

    /** Where the text of the slide's placeholder starts in the outline text, -1 when it is not there. */
    public static int getShapeOffset(StyledTextDocument outline, int slide, int shape) {
        Element r = ((StyleSheet) outline).getDefaultRootElement();
        for (int i = 0; i < r.getElementCount(); i++) {
            Element p = r.getElement(i);
            if (ViewportUtil.attr(p, TextStyle.SLIDE_INDEX) == slide && ViewportUtil.attr(p, TextStyle.SHAPE_INDEX) == shape) {
                return p.getStartOffset();
            }
        }
        return -1;
    }

    /** The last placeholder of the slide the outline shows: 1 with body text, else 0. */
    public static int getLastShapeIndex(Slide slide) {
        StyleSheet body = slide.getPlaceholderText(1);
        return body != null && body.getLength() > 0 ? 1 : 0;
    }
}
