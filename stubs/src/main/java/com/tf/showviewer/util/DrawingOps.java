// Stand-in for the platform viewer, placeholder and layout operations on slides: written from the editor's calls.
package com.tf.showviewer.util;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeList;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.ImageHolder;
import com.tf.showviewer.doc.drawingmodel.PlaceholderData;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.showviewer.doc.drawingmodel.ShapeFactory;
import com.tf.showviewer.doc.drawingmodel.TextContent;
import com.tf.showviewer.text.StyleSheet;

public class DrawingOps {

    /**
     * Gives the slide the layout: its placeholders take the layout's positions (a placeholder of the
     * same kind, title or not and text or not, is kept and moved, its text taking the text type, so the
     * style, of its new place; a missing one is created); left-over placeholders are removed when empty
     * and kept otherwise, so that a layout given back (undo) takes them again.
     */
    public static void applyLayout(Slide slide, LayoutKind layout) {
        List<PlaceholderObject> old = new ArrayList<>();
        for (Shape2 s : slide.getShapes()) {
            if (s instanceof PlaceholderObject && ((PlaceholderObject) s).getPlaceholderType() != 0) {
                old.add((PlaceholderObject) s);
            }
        }
        slide.setLayout(layout);
        Rectangle[] rects = layoutRects(slide, layout);
        for (int i = 0; i < layout.getCount(); i++) {
            int t = layout.get(i);
            if (t == 0) {
                continue;
            }
            PlaceholderObject p = null;
            for (PlaceholderObject o : old) {
                if (isTitle(o.getPlaceholderType()) == isTitle(t) && holdsText(o.getPlaceholderType()) == holdsText(t)) {
                    p = o;
                    break;
                }
            }
            if (p != null) {
                old.remove(p);
                p.setPlaceholderData(new PlaceholderData(t, i, sizeOf(layout, i)));
                p.setBounds(rects[i]);
                StyleSheet text = DrawingUtils.getStyleSheet(p);
                if (text != null) {
                    text.setTextType(PlaceholderData.textTypeOf(t));
                    text.refresh();
                }
            } else {
                slide.getShapes().add(newPlaceholder(slide, t, i, sizeOf(layout, i), PlaceholderData.textTypeOf(t), rects[i]));
            }
        }
        for (PlaceholderObject o : old) {
            if (isEmpty(o)) {
                slide.getShapes().remove(o);
            }
        }
    }

    /** Adds a placeholder for the text type (0 title, 1 body, 5 subtitle, 6 centre title) at its layout position. */
    public static Shape2 createPlaceholder(Slide slide, int textType) {
        int type = textType == 0 ? 13 : textType == 6 ? 15 : textType == 5 ? 16 : 14;
        int index = 0;
        LayoutKind layout = slide.getLayout();
        while (index < layout.getCount() && layout.get(index) != type && layout.get(index) != 0) {
            index++;
        }
        return createPlaceholder(slide, type, index, -1, textType);
    }

    /** Adds a placeholder of the placeholder type at the layout position (index, or placeIndex when index is -1). */
    public static Shape2 createPlaceholder(Slide slide, int placeholderType, int placeIndex, int index, int textType) {
        int pos = index >= 0 ? index : placeIndex;
        LayoutKind layout = slide.getLayout();
        Rectangle r = pos < layout.getCount() && layout.get(pos) != 0 ? layoutRects(slide, layout)[pos] : defaultRect(slide, placeholderType);
        Shape2 s = newPlaceholder(slide, placeholderType, pos, sizeOf(layout, pos), textType, r);
        slide.getShapes().add(s);
        return s;
    }

    /**
     * Puts an empty placeholder of the type in place of the one at the layout position: the selected one where a
     * pasted copy shares the position.
     */
    public static void resetPlaceholder(Slide slide, int placeholderType, int index, int size, int textType) {
        Shape2 old = getPlaceholderShape(slide, index);
        for (Shape2 s : slide.getShapes()) {
            old = s.isSelected() && s instanceof PlaceholderObject && ((PlaceholderObject) s).getPlaceholderType() != 0
                    && ((PlaceholderObject) s).getPlaceholderId() == index ? s : old;
        }
        Rectangle r = old != null ? old.getBounds() : defaultRect(slide, placeholderType);
        int at = old != null ? slide.getShapes().indexOf(old) : slide.getShapes().size();
        if (old != null) {
            slide.getShapes().remove(old);
        }
        int tt = textType >= 0 ? textType : PlaceholderData.textTypeOf(placeholderType);
        slide.getShapes().add(at, newPlaceholder(slide, placeholderType, index, size, tt, r));
    }

    /** Takes the shape off the slide. */
    public static Shape2 convertShape(Slide slide, Shape2 shape) {
        slide.getShapes().remove(shape);
        return shape;
    }

    /** The placeholder at the layout position, or null. */
    public static Shape2 getPlaceholderShape(Slide slide, int index) {
        for (Shape2 s : slide.getShapes()) {
            if (s instanceof PlaceholderObject && ((PlaceholderObject) s).getPlaceholderType() != 0
                    && ((PlaceholderObject) s).getPlaceholderId() == index) {
                return s;
            }
        }
        return null;
    }

    /** The placeholders of the placeholder type. */
    public static IShapeList getPlaceholderShapes(Slide slide, int placeholderType) {
        ShapeList list = new ShapeList();
        for (Shape2 s : slide.getShapes()) {
            if (s instanceof PlaceholderObject && ((PlaceholderObject) s).getPlaceholderType() == placeholderType) {
                list.add(s);
            }
        }
        return list;
    }

    public static IShapeList getShapes(Slide slide) {
        return slide.getShapes();
    }

    /** The text type of the placeholder at the layout position. */
    public static int getTextType(LayoutKind layout, int index) {
        return PlaceholderData.textTypeOf(layout.get(index));
    }

    private static boolean isTitle(int placeholderType) {
        return placeholderType == 13 || placeholderType == 15 || placeholderType == 17 || placeholderType == 1 || placeholderType == 3;
    }

    /** Placeholders other than the object, chart, table, clip art, organisation chart and media ones hold text. */
    private static boolean holdsText(int placeholderType) {
        return placeholderType < 19 || placeholderType > 24;
    }

    private static boolean isEmpty(Shape2 s) {
        StyleSheet text = s.getContent() instanceof ImageHolder ? ((ImageHolder) s.getContent()).getStyleSheet() : null;
        return text == null || text.getLength() == 0;
    }

    /** 0 full, 1 half, 2 quarter: by the number of non-title placeholders of the layout. */
    private static int sizeOf(LayoutKind layout, int index) {
        if (isTitle(layout.get(index))) {
            return 0;
        }
        int n = 0;
        for (int i = 0; i < layout.getCount(); i++) {
            n += layout.get(i) != 0 && !isTitle(layout.get(i)) ? 1 : 0;
        }
        return n <= 1 ? 0 : n == 2 ? 1 : 2;
    }

    private static PlaceholderObject newPlaceholder(Slide slide, int type, int index, int size, int textType, Rectangle r) {
        PlaceholderObject p = ShapeFactory.create(1);
        p.setPlaceholderData(new PlaceholderData(type, index, size));
        if (holdsText(type)) {
            p.setContent(new TextContent(ShapeFactory.createStyleSheet(textType)));
        }
        p.setBounds(r);
        slide.incrementShapeId();
        p.setShapeId(slide.getLastShapeId());
        p.setDocument(slide);
        return p;
    }

    /**
     * The default place of a placeholder type on the page: the master's placeholder of its kind (a title
     * slide's centre title and subtitle only from a title master), else a standard place (a new deck's).
     */
    private static Rectangle defaultRect(Slide slide, int type) {
        Shape2 m = slide.getMasterShape(probe(type));
        if (m != null && (type != 15 && type != 16 || ((PlaceholderObject) m).getPlaceholderType() > 2)) {
            return m.getBounds();
        }
        Dimension d = slide.getPageSize();
        if (type == 15 || type == 3) {
            return rect(d, 0.075, 0.3107, 0.85, 0.2144);
        }
        if (type == 16 || type == 4) {
            return rect(d, 0.15, 0.5667, 0.7, 0.2556);
        }
        return isTitle(type) ? rect(d, 0.05, 0.04, 0.9, 0.17) : rect(d, 0.05, 0.23, 0.9, 0.66);
    }

    private static PlaceholderObject probe(int type) {
        PlaceholderObject p = ShapeFactory.create(1);
        p.setPlaceholderData(new PlaceholderData(type, 0, 0));
        return p;
    }

    private static Rectangle rect(Dimension d, double x, double y, double w, double h) {
        return new Rectangle((int) (d.width * x), (int) (d.height * y), (int) (d.width * w), (int) (d.height * h));
    }

    /**
     * The places of the layout's positions: titles at the title place, the other placeholders
     * share the body place in columns (two rows for layout 9, a grid for 14, one beside a stack of
     * two for 10, 11 and 13; vertical layouts 17 and 18 put the title at the right).
     */
    private static Rectangle[] layoutRects(Slide slide, LayoutKind layout) {
        Rectangle[] r = new Rectangle[layout.getCount()];
        Rectangle title = defaultRect(slide, 13), body = defaultRect(slide, 14);
        int type = layout.getType();
        if (type == 17 || type == 18) {
            Dimension d = slide.getPageSize();
            title = rect(d, 0.78, 0.04, 0.17, 0.88);
            body = rect(d, 0.05, 0.04, 0.7, 0.88);
        }
        List<Integer> bodies = new ArrayList<>();
        for (int i = 0; i < r.length; i++) {
            int t = layout.get(i);
            if (t == 0) {
                continue;
            }
            if (type == 0) {
                r[i] = defaultRect(slide, isTitle(t) ? 15 : 16);
            } else if (isTitle(t)) {
                r[i] = new Rectangle(title);
            } else {
                bodies.add(i);
            }
        }
        int n = bodies.size(), gap = body.width / 40;
        for (int k = 0; k < n; k++) {
            Rectangle b = new Rectangle(body);
            if (n > 1 && type == 9) {
                b.height = (body.height - gap) / n;
                b.y += k * (b.height + gap);
            } else if (n == 4 && type == 14) {
                b.width = (body.width - gap) / 2;
                b.height = (body.height - gap) / 2;
                b.x += k % 2 * (b.width + gap);
                b.y += k / 2 * (b.height + gap);
            } else if (n == 3 && (type == 10 || type == 11 || type == 13)) {
                b.width = (body.width - gap) / 2;
                if (k > 0) {
                    b.x += b.width + gap;
                    b.height = (body.height - gap) / 2;
                    b.y += (k - 1) * (b.height + gap);
                }
            } else if (n > 1) {
                b.width = (body.width - (n - 1) * gap) / n;
                b.x += k * (b.width + gap);
            }
            r[bodies.get(k)] = b;
        }
        return r;
    }
}
