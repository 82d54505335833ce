// Stand-in for the platform viewer, the editor kit of text boxes: input attributes and the views that lay out and paint text: written from the editor's calls.
package com.tf.showviewer.text;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.LabelView;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.ParagraphView;
import javax.swing.text.Segment;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeColor;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.outlinetext.OutlineTextModel;

/**
 * Lays text out at the text box's scale (pixels per point): fonts from the document's font table,
 * size, bold/italic, colour (ShapeColor values, scheme colours of the shape), underline, strike,
 * shadow, super/subscript; paragraphs with alignment, spacing, margins from the ruler or the
 * attributes, bullets and tab stops; a vertical tab breaks the line.
 */
public class TextEditorKit extends StyledEditorKit {
    private final Store store = new Store();

    /** The input attributes: what typed text takes; the kit keeps them in step with the caret's run. */
    public static class Store extends ParagraphAttributes implements TextStore {
        private Element run;

        /** What the store does not hold reads as the caret's run has it (fonts, size, ... from its paragraph and master). */
        public Object getAttribute(Object key) {
            Object v = super.getAttribute(key);
            return v != null || run == null ? v : run.getAttributes().getAttribute(key);
        }

        public void applyAttributes(ParagraphAttributes attrs) {
            removeAttributes(this);
            addAttributes(attrs);
        }

        public void saveAttributes(ParagraphAttributes attrs) {
            attrs.removeAttributes(attrs);
            attrs.addAttributes(this);
        }
    }

    public Store getInputAttributes() {
        return store;
    }

    public TextStore getStore() {
        return store;
    }

    /** A copy of what new text takes now. */
    public ParagraphAttributes getDefaultAttributes() {
        return new ParagraphAttributes(store);
    }

    protected void createInputAttributes(Element element, MutableAttributeSet set) {
        store.run = element;
        super.createInputAttributes(element, store);
    }

    public ViewFactory getViewFactory() {
        return FACTORY;
    }

    public Object clone() {
        return new TextEditorKit();
    }

    private static final ViewFactory FACTORY = elem -> {
        String kind = elem.getName();
        if (AbstractDocument.SectionElementName.equals(kind)) {
            return new Section(elem);
        }
        if (AbstractDocument.ParagraphElementName.equals(kind)) {
            return new Para(elem);
        }
        return new Run(elem);
    };

    /** Pixels per point of the component a view lays out on. */
    static double scale(View v) {
        Container c = v.getContainer();
        TextComponent t = c instanceof TextComponent.Engine ? ((TextComponent.Engine) c).owner() : null;
        return t == null ? 1 : t.getTextScale();
    }

    static Color highlight(View v) {
        Container c = v.getContainer();
        return c instanceof TextComponent.Engine ? ((TextComponent.Engine) c).owner().highlightColor : null;
    }

    static Shape2 shapeOf(View v) {
        return v.getDocument() instanceof StyleSheet ? ((StyleSheet) v.getDocument()).getShape() : null;
    }

    /** Page units (twips) to pixels. */
    static float px(View v, double twips) {
        return (float) (twips / 20 * scale(v));
    }

    /**
     * The paragraphs, one under another. Swing's runs keep their break points as document offsets, and only
     * the edited paragraph hears of an insert or removal: the runs of the paragraphs after it drop theirs, so
     * that laid out at another width their lines still break between words.
     */
    static class Section extends BoxView {
        Section(Element elem) {
            super(elem, Y_AXIS);
        }

        protected void forwardUpdate(DocumentEvent.ElementChange ec, DocumentEvent e, Shape a, ViewFactory f) {
            super.forwardUpdate(ec, e, a, f);
            for (int i = getElement().getElementIndex(e.getOffset()) + 1; e.getType() != DocumentEvent.EventType.CHANGE && i < getViewCount(); i++) {
                ((Para) getView(i)).moved();
            }
        }
    }

    /** A run of text. */
    static class Run extends LabelView {
        private boolean shadowPass;
        private boolean forgetting;

        Run(Element elem) {
            super(elem);
        }

        /** Drops the break points (document offsets) Swing keeps for the run; its laid out lines stay as they are. */
        void forgetBreaks() {
            forgetting = true;
            try {
                removeUpdate(null, null, null);
            } finally {
                forgetting = false;
            }
        }

        public void preferenceChanged(View child, boolean width, boolean height) {
            if (!forgetting) {
                super.preferenceChanged(child, width, height);
            }
        }

        protected void setPropertiesFromAttributes() {
            super.setPropertiesFromAttributes();
            int pos = ParagraphProperties.getPosition(getAttributes());
            setSuperscript(pos > 0);
            setSubscript(pos < 0);
        }

        public Font getFont() {
            AttributeSet a = getAttributes();
            boolean asian = ParagraphProperties.getRunAsianFont(a) == 1 && a.getAttribute(TextStyle.EAST_ASIAN_FONT) != null;
            int index = asian ? ParagraphProperties.getEastAsianFont(a) : ParagraphProperties.getFont(a);
            Shape2 shape = shapeOf(this);
            String name = FontResolver.resolve(FontResolver.getFontName(shape, index));
            int style = (ParagraphProperties.isBold(a) ? Font.BOLD : 0) | (ParagraphProperties.isItalic(a) ? Font.ITALIC : 0);
            float size = (float) (ParagraphProperties.getFontSize(a) * scale(this));
            if (ParagraphProperties.getPosition(a) != 0) {
                size = size * 2 / 3;
            }
            Font f = new Font(name, style, 1).deriveFont(Math.max(1f, size));
            Segment s = getText(getStartOffset(), getEndOffset());
            if (f.canDisplayUpTo(s.array, s.offset, s.offset + s.count) != -1) {
                f = new Font(Font.SANS_SERIF, style, 1).deriveFont(f.getSize2D());
            }
            return f;
        }

        public Color getForeground() {
            if (shadowPass) {
                return Color.GRAY;
            }
            Color h = highlight(this);
            if (h != null) {
                return h;
            }
            return new ShapeColor(ParagraphProperties.getColor(getAttributes())).toColor(shapeOf(this), 255);
        }

        public Color getBackground() {
            return null;
        }

        /** The vertical tab (line break) and the paragraph mark show as blanks; a slide-number field as the number. */
        public Segment getText(int p0, int p1) {
            Segment s = super.getText(p0, p1);
            Shape2 shape = shapeOf(this);
            Object page = shape == null ? null : shape.getTopShape().getContainer();
            if (s.count > 0 && TextStyle.isMetaCharacter(getAttributes()) && TextStyle.getMetaCharacterType(getAttributes()) == 4056
                    && page instanceof Slide && !((Slide) page).isMaster() && ((Slide) page).getDocument() != null) {
                String n = s.toString().replace("*", String.valueOf(((Slide) page).getDocument().indexOf((Slide) page) + 1));
                return new Segment(n.toCharArray(), 0, n.length());
            }
            for (int i = 0; i < s.count; i++) {
                if (s.array[s.offset + i] == '\u000b') {
                    char[] c = new char[s.count];
                    System.arraycopy(s.array, s.offset, c, 0, s.count);
                    for (int j = i; j < c.length; j++) {
                        c[j] = c[j] == '\u000b' ? ' ' : c[j];
                    }
                    return new Segment(c, 0, c.length);
                }
            }
            return s;
        }

        private int lineBreak(int from) {
            Segment s = super.getText(from, getEndOffset());
            for (int i = 0; i < s.count; i++) {
                if (s.array[s.offset + i] == '\u000b') {
                    return from + i;
                }
            }
            return -1;
        }

        public int getBreakWeight(int axis, float pos, float len) {
            int b = axis == X_AXIS ? lineBreak(getStartOffset()) : -1;
            return b >= 0 && b < getEndOffset() - 1 ? ForcedBreakWeight : super.getBreakWeight(axis, pos, len);
        }

        public View breakView(int axis, int p0, float pos, float len) {
            int b = axis == X_AXIS ? lineBreak(p0) : -1;
            if (b >= 0 && b < getEndOffset() - 1) {
                View v = createFragment(p0, b + 1);
                if (v.getPreferredSpan(X_AXIS) <= len) {
                    return v;
                }
            }
            View v = super.breakView(axis, p0, pos, len);
            // the spaces after a word that fills the line stay at its end, not alone on the next line
            int end = v.getEndOffset(), n = 0;
            Segment s = super.getText(end, getEndOffset());
            while (axis == X_AXIS && end > p0 && n < s.count && s.array[s.offset + n] == ' ') {
                n++;
            }
            return n == 0 ? v : createFragment(p0, end + n);
        }

        public void paint(Graphics g, Shape a) {
            if (ParagraphProperties.isShadow(getAttributes()) && highlight(this) == null) {
                Rectangle r = a.getBounds();
                int d = Math.max(1, (int) Math.round(scale(this)));
                r.translate(d, d);
                shadowPass = true;
                try {
                    super.paint(g, r);
                } finally {
                    shadowPass = false;
                }
            }
            super.paint(g, a);
        }
    }

    /** A paragraph: alignment, spacing, margins, bullet, tabs. */
    static class Para extends ParagraphView {
        private float indentPx;

        Para(Element elem) {
            super(elem);
        }

        /** Text before the paragraph was inserted or removed: its runs drop their break points. */
        void moved() {
            for (int i = 0; i < layoutPool.getViewCount(); i++) {
                ((Run) layoutPool.getView(i)).forgetBreaks();
            }
        }

        /** Levels 0-4; the outline's run one higher (title 0, body level 4 is 5). */
        private int level() {
            int top = getDocument() instanceof OutlineTextModel ? 5 : 4;
            return Math.max(0, Math.min(top, ParagraphProperties.getIndentLevel(getAttributes())));
        }

        /** Text (margin) and bullet (indent) positions in page units, from the text's ruler or the attributes. */
        private float ruler(boolean margin) {
            AttributeSet a = getAttributes();
            StyleSheet d = getDocument() instanceof StyleSheet ? (StyleSheet) getDocument() : null;
            float r = d == null ? -1 : margin ? d.getTextIndent(level()) : d.getBulletIndent(level());
            return r != -1 ? r : margin ? ParagraphProperties.getLeftMargin(a) : ParagraphProperties.getIndent(a);
        }

        private float points(int value, float fontPt) {
            return value >= 0 ? fontPt * value / 100f : -value / 8f;
        }

        protected void setPropertiesFromAttributes() {
            AttributeSet a = getAttributes();
            if (a == null) {
                return;
            }
            double s = scale(this);
            int align = ParagraphProperties.getAlignment(a);
            setJustification(align == 4 ? 3 : align);
            float font = ParagraphProperties.getFontSize(a);
            int ls = ParagraphProperties.getLineSpacing(a);
            setLineSpacing(ls >= 0 ? ls / 100f - 1 : points(ls, font) / (font * 1.2f) - 1);
            float margin = px(this, ruler(true));
            indentPx = px(this, ruler(false));
            // a bullet wider than the room before the margin pushes its line's text on, clear of it
            setFirstLineIndent(ParagraphProperties.hasBullet(a) ? Math.max(0, indentPx + bulletWidth() - margin) : indentPx - margin);
            setInsets((short) Math.round(points(ParagraphProperties.getSpaceBefore(a), font) * s), (short) Math.round(margin),
                (short) Math.round(points(ParagraphProperties.getSpaceAfter(a), font) * s), (short) 0);
        }

        /** Margins and indents are in pixels at the text's scale, which the view knows once it has a parent. */
        public void setParent(View parent) {
            super.setParent(parent);
            if (parent != null) {
                setPropertiesFromAttributes();
            }
        }

        public float nextTabStop(float x, int tabOffset) {
            StyleSheet d = getDocument() instanceof StyleSheet ? (StyleSheet) getDocument() : null;
            float stop = d == null ? -1 : d.getTabStop(Math.min(4, level()));
            Object size = getAttributes().getAttribute(TextStyle.TAB_STOPS);
            float step = px(this, stop > 0 ? stop : size instanceof Number && ((Number) size).intValue() > 0 ? ((Number) size).intValue() : 1440);
            float base = getTabBase();
            return base + ((int) ((x - base) / step) + 1) * step;
        }

        public void paint(Graphics g, Shape a) {
            super.paint(g, a);
            AttributeSet attrs = getAttributes();
            if (!ParagraphProperties.hasBullet(attrs) || getViewCount() == 0 || getEndOffset() - getStartOffset() <= 1) {
                return;
            }
            Rectangle r = a.getBounds();
            View row = getView(0);
            Shape rowShape = getChildAllocation(0, r);
            if (rowShape == null || row.getViewCount() == 0) {
                return;
            }
            Rectangle rr = rowShape.getBounds();
            View first = row.getView(0);
            Font f = bulletFont(first instanceof Run ? ((Run) first).getFont() : g.getFont());
            String bullet = bulletText(f);
            Color c = highlight(this);
            if (c == null) {
                int v = ParagraphProperties.bulletHasColor(attrs) ? ParagraphProperties.getBulletColor(attrs)
                    : first instanceof Run ? ParagraphProperties.getColor(first.getAttributes()) : ParagraphProperties.getColor(attrs);
                c = new ShapeColor(v).toColor(shapeOf(this), 255);
            }
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setFont(f);
            g2.setColor(c);
            // on the first run's baseline (the row is taller by its line spacing, below the text)
            Shape runShape = row.getChildAllocation(0, rowShape);
            Rectangle fr = runShape == null ? rr : runShape.getBounds();
            // before the first run as far as a left-aligned line's text is from its bullet (centred text too)
            float x = runShape == null ? r.x + indentPx : fr.x - (getLeftInset() + firstLineIndent - indentPx);
            g2.drawString(bullet, x, fr.y + fr.height * (runShape == null ? row : first).getAlignment(Y_AXIS));
            g2.dispose();
        }

        /** The bullet's font: its size and font from the attributes, on the first run's font. */
        private Font bulletFont(Font f) {
            AttributeSet attrs = getAttributes();
            if (ParagraphProperties.bulletHasSize(attrs)) {
                f = f.deriveFont(f.getSize2D() * ParagraphProperties.getBulletSize(attrs) / 100f);
            }
            if (ParagraphProperties.bulletHasFont(attrs)) {
                String name = FontResolver.resolve(FontResolver.getFontName(shapeOf(this), ParagraphProperties.getBulletFont(attrs)));
                f = new Font(name, f.getStyle(), 1).deriveFont(f.getSize2D());
            }
            String bullet = String.valueOf((char) ParagraphProperties.getBulletChar(attrs));
            return f.canDisplayUpTo(bullet) == -1 ? f : new Font(Font.SANS_SERIF, f.getStyle(), 1).deriveFont(f.getSize2D());
        }

        /** The bullet's character, a round bullet where the font has none. */
        private String bulletText(Font f) {
            String bullet = String.valueOf((char) ParagraphProperties.getBulletChar(getAttributes()));
            return f.canDisplayUpTo(bullet) == -1 ? bullet : "\u2022";
        }

        /** The pixels the bullet takes with a quarter of its size after it (0 without a bullet or text). */
        private float bulletWidth() {
            if (!ParagraphProperties.hasBullet(getAttributes()) || getElement().getElementCount() == 0) {
                return 0;
            }
            Run first = new Run(getElement().getElement(0));
            first.setParent(this);
            Font f = bulletFont(first.getFont());
            return (float) f.getStringBounds(bulletText(f), new FontRenderContext(null, true, true)).getWidth() + f.getSize2D() / 4;
        }
    }
}
