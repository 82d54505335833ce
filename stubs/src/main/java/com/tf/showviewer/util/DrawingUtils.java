// Stand-in for the platform viewer, shape checks and style sheet lookup: written from the editor's calls.
package com.tf.showviewer.util;

import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.TextShape;
import com.tf.drawing.util.ShapeTypes;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.ImageHolder;
import com.tf.showviewer.doc.drawingmodel.PlaceholderData;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.showviewer.text.StyleSheet;
import java.awt.Rectangle;

/**
 * Questions about slide shapes and placeholder types. Placeholder types are PPT's: 1-4 master
 * title, body, centre title, subtitle; 6 and 12 notes; 7-10 date, number, footer, header; 13-18
 * title, body, centre title, subtitle, vertical title, vertical body; 19-26 object, chart, table,
 * clip art, org chart, media, vertical object, picture.
 */
public class DrawingUtils {
    /** Locks (shape property 127 bits): against grouping, text, selection, position; and the "use" bit of grouping. */
    static final int LOCK_GROUPING = 0x1, LOCK_TEXT = 0x4, LOCK_SELECT = 0x20, LOCK_POSITION = 0x40, USE_LOCK_GROUPING = 0x10000;

    public static boolean isPlaceholder(int type) {
        return type != 0;
    }

    /** Placeholder types of titles and body texts. */
    public static boolean isTextPlaceholder(int type) {
        return type >= 1 && type <= 4 || type >= 13 && type <= 18;
    }

    /** Placeholder types that hold text. */
    public static boolean hasText(int type) {
        return isTextPlaceholder(type) || type == 6 || type >= 7 && type <= 10 || type == 12;
    }

    /** The placeholder type for a text type (0 title, 6 centre title, 5 subtitle, else body). */
    public static int getDefaultPlaceholderId(int textType) {
        return textType == 0 ? 13 : textType == 6 ? 15 : textType == 5 ? 16 : 14;
    }

    /** The layout position for a text type: titles first, then the body. */
    public static int getDefaultPlaceholderIndex(int textType) {
        return textType == 0 || textType == 6 ? 0 : 1;
    }

    private static PlaceholderData data(Shape2 s) {
        Object d = s == null ? null : s.getPlaceholderData();
        return d instanceof PlaceholderData ? (PlaceholderData) d : null;
    }

    public static int getPlaceholderType(Shape2 s) {
        PlaceholderData d = data(s);
        return d == null ? 0 : d.getType();
    }

    public static int getPlaceholderSize(Shape2 s) {
        PlaceholderData d = data(s);
        return d == null ? 0 : d.getSize();
    }

    public static int getPlaceholderIndex(Shape2 s) {
        PlaceholderData d = data(s);
        return d == null ? -1 : d.getIndex();
    }

    public static boolean isPlaceholder(Shape2 s) {
        return getPlaceholderType(s) != 0;
    }

    public static boolean isPlaceholder(PlaceholderObject s) {
        return s.getPlaceholderType() != 0;
    }

    /** The shape's text, or null. */
    public static StyleSheet getStyleSheet(Shape2 s) {
        Object c = s == null ? null : s.getContent();
        return c instanceof ImageHolder ? ((ImageHolder) c).getStyleSheet() : null;
    }

    public static StyleSheet getTextBox(Shape2 s) {
        return getStyleSheet(s);
    }

    /** The text type of the shape's text, else of its placeholder type; 4 (other text) for other shapes. */
    public static int getTextType(Shape2 s) {
        StyleSheet t = getStyleSheet(s);
        if (t != null) {
            return t.getTextType();
        }
        return isPlaceholder(s) ? PlaceholderData.textTypeOf(getPlaceholderType(s)) : 4;
    }

    public static boolean hasText(Shape2 s) {
        StyleSheet t = getStyleSheet(s);
        return t != null && t.getLength() > 0;
    }

    /** A placeholder's text (a title or body): a drawn shape or text box has no text body. */
    public static boolean hasTextBody(PlaceholderObject s) {
        return isPlaceholder(s) && getStyleSheet(s) != null;
    }

    public static boolean isTextEmpty(Shape2 s) {
        return !hasText(s);
    }

    public static boolean isEmptyText(PlaceholderObject s) {
        return !hasText(s);
    }

    /** No text and no picture. */
    public static boolean isEmpty(Shape2 s) {
        return !hasText(s) && s.getContentType() != Shape2.CONTENT_PICTURE;
    }

    /** A slide's body placeholder, whose text is the slide's outline text. */
    public static boolean isOutlinePlaceholder(PlaceholderObject s) {
        int t = s.getPlaceholderType();
        return t == 14 || t == 16 || t == 18;
    }

    public static boolean isTitle(Shape2 s) {
        int t = getPlaceholderType(s);
        return t == 1 || t == 3 || t == 13 || t == 15 || t == 17 || t == 0 && getStyleSheet(s) != null
                && (getStyleSheet(s).getTextType() == 0 || getStyleSheet(s).getTextType() == 6);
    }

    public static boolean isTextShape(Shape2 s) {
        return s instanceof TextShape && ShapeTypes.supportsText(s.getShapeType());
    }

    /** An empty text placeholder of a slide shows its prompt ("Click to add title"). */
    public static boolean isPromptEnabled(Shape2 s) {
        ShapeContainer c = s.getTopShape().getContainer();
        return isTextPlaceholder(getPlaceholderType(s)) && !(c instanceof Slide && ((Slide) c).isMaster());
    }

    /** A placeholder of a slide (not of a master) follows its master's placeholder. */
    public static boolean hasMaster(Shape2 s) {
        ShapeContainer c = s.getTopShape().getContainer();
        return isPlaceholder(s) && getPlaceholderType(s) >= 13 && c instanceof Slide && !((Slide) c).isMaster();
    }

    public static boolean hasMaster(PlaceholderObject s) {
        return hasMaster((Shape2) s);
    }

    public static boolean hasLockFlag(PlaceholderObject s) {
        return (s.getLocks() & USE_LOCK_GROUPING) != 0;
    }

    public static boolean isLocked(PlaceholderObject s) {
        return (s.getLocks() & LOCK_GROUPING) != 0;
    }

    /** Locked against selection or moving: kept when a patch removes shapes. */
    public static boolean isProtected(Shape2 s) {
        return (s.getLocks() & (LOCK_SELECT | LOCK_POSITION)) != 0;
    }

    /** Date, number, footer and header fields and hidden shapes are not text of the slide. */
    public static boolean isExcluded(Shape2 s) {
        int t = getPlaceholderType(s);
        return t >= 7 && t <= 10 || !s.isVisible();
    }

    public static boolean isLineShape(Shape2 s) {
        return s != null && ShapeTypes.isLineType(s.getShapeType());
    }

    public static boolean isHorizontal(Shape2 s) {
        Rectangle r = s.getBounds();
        return r.height == 0 && r.width != 0;
    }

    public static boolean isVertical(Shape2 s) {
        Rectangle r = s.getBounds();
        return r.width == 0 && r.height != 0;
    }
}
