// Stand-in for the platform viewer, shape helpers: written from the editor's calls.
package com.tf.showviewer.util;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.Shape2;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.PlaceholderData;
import com.tf.showviewer.doc.drawingmodel.TextClientData;
import com.tf.showviewer.text.TextDocument;

/**
 * How a shape's text is written: text types (1-4, 6-10, 12, the masters' and notes' placeholders)
 * keep it in the shape, notes bodies (6, 12) with all their formatting; body types (13-18, the
 * slides' title and body placeholders) have it in the slide's text list unless the layout has no
 * place for it.
 */
public class ShapeUtil {
    public static boolean isTextType(int type) {
        return type >= 1 && type <= 4 || type >= 6 && type <= 10 || type == 12;
    }

    public static boolean isTextBoxType(int type) {
        return type == 6 || type == 12;
    }

    public static boolean isBodyType(int type) {
        return type >= 13 && type <= 18;
    }

    public static PlaceholderData getPlaceholderInfo(DrawingObject o) {
        Object d = ((Shape2) o).getPlaceholderData();
        return d instanceof PlaceholderData ? (PlaceholderData) d : null;
    }

    public static boolean isPlaceholder(DrawingObject o) {
        return getPlaceholderType(o) != 0;
    }

    public static int getPlaceholderType(DrawingObject o) {
        PlaceholderData d = getPlaceholderInfo(o);
        return d == null ? 0 : d.getType();
    }

    public static int getPlaceholderIndex(DrawingObject o) {
        PlaceholderData d = getPlaceholderInfo(o);
        return d == null ? -1 : d.getIndex();
    }

    public static int getTextType(PlaceholderData info) {
        return info == null ? 4 : PlaceholderData.textTypeOf(info.getType());
    }

    /** The shape's text, or null. */
    public static TextDocument getTextContent(DrawingObject o) {
        Object cd = o.getClientData();
        return cd instanceof TextClientData ? ((TextClientData) cd).getDocument() : null;
    }

    public static boolean hasTextHeader(DrawingObject o) {
        Object cd = o.getClientData();
        return cd instanceof TextClientData && ((TextClientData) cd).getTextType() >= 0;
    }

    /** A body placeholder whose slide's layout has no text place for it keeps its text itself. */
    public static boolean hasOwnText(DrawingObject o) {
        Shape2 s = (Shape2) o;
        if (!(s.getTopShape().getContainer() instanceof Slide)) {
            return true;
        }
        Slide slide = (Slide) s.getTopShape().getContainer();
        LayoutKind layout = slide.getLayout();
        int i = getPlaceholderIndex(o);
        return i < 0 || i >= layout.getCount() || !DrawingUtils.hasText(layout.get(i))
                || DrawingOps.getPlaceholderShape(slide, i) != s;
    }
}
