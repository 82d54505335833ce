// Stand-in for the platform viewer, the text of a shape (paragraphs, runs and their attributes): written from the editor's calls.
package com.tf.showviewer.text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.Style;

import com.tf.drawing.Shape2;
import com.tf.drawing.TextShape;
import com.tf.showviewer.doc.SlideSheet;
import com.tf.showviewer.text.event.TextChangeEvent;
import com.tf.showviewer.text.event.TextChangeListener;
import com.tf.showviewer.text.event.TextUndoEvent;
import com.tf.showviewer.text.event.UndoableTextEditListener;

/**
 * A shape's text on Swing's styled document: paragraphs end with '\n', a vertical tab (\u000b) is a line
 * break inside a paragraph, and the last paragraph runs one past the length (as PPT's style runs do).
 * An attribute a run lacks comes from its paragraph, then the paragraph's style (its index into this
 * text's style table), then the level style: this sheet's named style "levelN" (a master's text styles)
 * or the master's style of the shape's page (SlideSheet.getMasterStyle(textType, level)).
 */
public class StyleSheet extends DefaultStyledDocument implements StyledTextModel {
    private Shape2 shape;
    private int textType = 4;
    private float[] tabStops = unset(), textIndents = unset(), bulletIndents = unset();
    private TreeMap<Integer, SimpleTextAttributeSet> paragraphStyles = new TreeMap<>();
    private Map<String, LevelStyle> styles = new HashMap<>();
    private final List<TextChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private final List<UndoableTextEditListener> undoListeners = new CopyOnWriteArrayList<>();
    /** While set, edits are not handed to the undo listeners (rebuilding a derived text). */
    protected boolean undoSuspended;

    public StyleSheet() {
        Forwarder f = new Forwarder();
        addDocumentListener(f);
        addUndoableEditListener(f);
    }

    private static float[] unset() {
        return new float[] {-1, -1, -1, -1, -1};
    }

    // ---- elements: every element is a Paragraph and its own attribute set ----

    /** A branch element: the root (section) or a paragraph. */
    public class Branch extends BranchElement implements Paragraph, TextAttributeSet {
        Branch(Element parent, AttributeSet a) {
            super(parent, a);
        }

        public String getName() {
            return getParentElement() == null ? SectionElementName : super.getName();
        }

        public Paragraph getElement(int index) {
            return (Paragraph) super.getElement(index);
        }

        public TextAttributeSet getAttributes() {
            return this;
        }

        Object own(Object key) {
            return super.getAttribute(key);
        }

        public Object getAttribute(Object key) {
            Object v = super.getAttribute(key);
            return v != null || getParentElement() == null ? v : inherited(this, key);
        }
    }

    /** A run of text with the same character attributes. */
    public class Leaf extends LeafElement implements Paragraph, TextAttributeSet {
        Leaf(Element parent, AttributeSet a, int start, int end) {
            super(parent, a, start, end);
        }

        public Paragraph getElement(int index) {
            return null;
        }

        public TextAttributeSet getAttributes() {
            return this;
        }
    }

    protected AbstractElement createDefaultRoot() {
        writeLock();
        Branch section = new Branch(null, null);
        Branch paragraph = new Branch(section, null);
        paragraph.replace(0, 0, new Element[] {new Leaf(paragraph, null, 0, 1)});
        section.replace(0, 0, new Element[] {paragraph});
        writeUnlock();
        return section;
    }

    protected Element createBranchElement(Element parent, AttributeSet a) {
        return new Branch(parent, a);
    }

    protected Element createLeafElement(Element parent, AttributeSet a, int p0, int p1) {
        return new Leaf(parent, a, p0, p1);
    }

    private Object inherited(Branch p, Object key) {
        Object index = p.own(TextStyle.PARAGRAPH_STYLE_INDEX);
        AttributeSet s = paragraphStyles == null || !(index instanceof Integer) ? null : paragraphStyles.get(index);
        Object v = s == null ? null : s.getAttribute(key);
        if (v == null) {
            Object level = p.own(TextStyle.INDENT_LEVEL);
            AttributeSet ls = getLevelStyle(level instanceof Integer ? (Integer) level : 0);
            v = ls == null ? null : ls.getAttribute(key);
        }
        return v;
    }

    /** The style a paragraph of the level falls back on: this sheet's "levelN" style, else the master's. */
    public AttributeSet getLevelStyle(int level) {
        LevelStyle own = styles == null ? null : styles.get("level" + level);
        if (own != null) {
            return own;
        }
        Object page = shape == null ? null : shape.getTopShape().getContainer();
        return page instanceof SlideSheet ? ((SlideSheet) page).getMasterStyle(textType, level) : null;
    }

    // ---- structure ----

    public Paragraph getRootElement() {
        return (Paragraph) getDefaultRootElement();
    }

    public Paragraph getRootParagraph() {
        return getRootElement();
    }

    public Paragraph getParagraphElement(int offset) {
        return (Paragraph) super.getParagraphElement(offset);
    }

    public Paragraph getParagraphAt(int offset) {
        return getParagraphElement(offset);
    }

    public Paragraph getParagraph(int offset) {
        return getParagraphElement(offset);
    }

    public Paragraph getElementAt(int offset) {
        return getParagraphElement(offset);
    }

    public Paragraph getRun(int offset) {
        return (Paragraph) getCharacterElement(offset);
    }

    public int getParagraphCount() {
        return getDefaultRootElement().getElementCount();
    }

    public PropertySet getParagraphProperties(int index) {
        return getRootElement().getElement(index).getAttributes();
    }

    public int size() {
        return getLength();
    }

    public int length() {
        return getLength();
    }

    // ---- text ----

    public String getText(int offset, int length) {
        try {
            return super.getText(offset, length);
        } catch (BadLocationException e) {
            throw new TextRangeException(e.getMessage());
        }
    }

    /** The text from start to end. */
    public String subText(int start, int end) {
        return getText(start, end - start);
    }

    public void insert(int offset, String text, AttributeSet attrs) {
        try {
            insertString(offset, text, attrs);
        } catch (BadLocationException e) {
            throw new TextEditException(e.getMessage());
        }
    }

    public void replace(int offset, int length, String text, AttributeSet attrs) {
        try {
            super.replace(offset, length, text, attrs);
        } catch (BadLocationException e) {
            throw new TextEditException(e.getMessage());
        }
    }

    public void setRunAttributes(int offset, int length, AttributeSet attrs, boolean replace) {
        setCharacterAttributes(offset, length, attrs, replace);
    }

    public void setAttributes(int offset, int length, AttributeSet attrs, boolean replace) {
        setCharacterAttributes(offset, length, attrs, replace);
    }

    public void setParagraphStyle(int offset, int length, AttributeSet attrs, boolean replace) {
        setParagraphAttributes(offset, length, attrs, replace);
    }

    /** Title texts take a new line as a line break, not as a new paragraph. */
    public boolean isSingleParagraph() {
        return textType == 0 || textType == 6;
    }

    public boolean getCorrectionContext() {
        return isSingleParagraph();
    }

    /** A copy of the text between the offsets with its attributes, ruler and styles. */
    public StyleSheet copy(int start, int end) {
        start = Math.max(0, Math.min(start, getLength()));
        end = Math.max(start, Math.min(end, getLength()));
        StyleSheet c = new StyleSheet();
        c.copyLayout(this);
        for (int off = start; off < end;) {
            Element run = getCharacterElement(off);
            int e = Math.min(end, run.getEndOffset());
            c.insert(off - start, getText(off, e - off), new ParagraphAttributes(run.getAttributes()));
            off = e;
        }
        Element root = getDefaultRootElement();
        for (int i = root.getElementIndex(start); i <= root.getElementIndex(end); i++) {
            Element p = root.getElement(i);
            c.setParagraphAttributes(Math.max(p.getStartOffset(), start) - start, 1, new ParagraphAttributes(p.getAttributes()), true);
        }
        return c;
    }

    void copyLayout(StyleSheet src) {
        shape = src.shape;
        textType = src.textType;
        tabStops = src.tabStops.clone();
        textIndents = src.textIndents.clone();
        bulletIndents = src.bulletIndents.clone();
        for (Map.Entry<Integer, SimpleTextAttributeSet> e : src.paragraphStyles.entrySet()) {
            setParagraphStyle(e.getKey(), e.getValue());
        }
        for (LevelStyle s : src.styles.values()) {
            getStyle(s.getName()).addAttributes(s);
        }
    }

    public StyleSheet createCopy() {
        return copy(0, getLength());
    }

    public StyleSheet getRange(int start, int end) {
        return copy(start, end);
    }

    public TextSheet subSheet(int start, int end) {
        return copy(start, end);
    }

    public StyleSheet getTextRange() {
        return this;
    }

    public StyleSheet getRenderModel() {
        return this;
    }

    /** Takes the other text's type, styles and ruler, and the attributes of its first paragraph and run. */
    public void applyStyle(StyleSheet style) {
        if (style == null || style == this) {
            return;
        }
        Shape2 own = shape;
        copyLayout(style);
        shape = own != null ? own : style.shape;
        Element p = style.getDefaultRootElement().getElement(0);
        setParagraphAttributes(0, getLength() + 1, new ParagraphAttributes(p.getAttributes()), false);
        setCharacterAttributes(0, getLength() + 1, new ParagraphAttributes(p.getElement(0).getAttributes()), false);
    }

    // ---- shape and type ----

    public Shape2 getShape() {
        return shape;
    }

    public void setShape(Shape2 shape) {
        this.shape = shape;
    }

    public void attach(TextShape shape) {
        setShape(shape);
    }

    public Shape2 getCurrentShape() {
        return shape;
    }

    public Shape2 getLayoutInfo() {
        return shape;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int type) {
        textType = type;
    }

    public int getTextBoxType() {
        return textType;
    }

    public int getPlaceholderType() {
        return textType;
    }

    public int getUnit() {
        return textType;
    }

    /** The name of a font of the document's font table, or the default font. */
    public String getFontName(int index) {
        return FontResolver.getFontName(shape, index);
    }

    public int getFontSetIndex(int fontIndex) {
        return fontIndex >= 0 && FontResolver.hasFont(shape, fontIndex) ? fontIndex : -1;
    }

    // ---- styles, ruler and tabs ----

    /** A named style of this text; a master's text keeps its level styles as "level0".."level4". */
    public LevelStyle getStyle(String name) {
        return styles.computeIfAbsent(name, LevelStyle::new);
    }

    /** Takes the named styles of the other text that this one lacks. */
    public void takeStyles(StyleSheet other) {
        for (LevelStyle st : other.styles.values()) {
            if (!styles.containsKey(st.getName())) {
                getStyle(st.getName()).addAttributes(st);
            }
        }
    }

    public boolean hasParagraphStyles() {
        return !paragraphStyles.isEmpty();
    }

    public int getLastParagraphStyleIndex() {
        return paragraphStyles.isEmpty() ? -1 : paragraphStyles.lastKey();
    }

    public MutableTextAttributeSet getParagraphStyle(int index) {
        return paragraphStyles.computeIfAbsent(index, k -> new SimpleTextAttributeSet());
    }

    public MutableTextAttributeSet copyParagraphStyle(int index) {
        SimpleTextAttributeSet s = new SimpleTextAttributeSet();
        AttributeSet src = paragraphStyles.get(index);
        if (src != null) {
            s.addAttributes(src);
        }
        return s;
    }

    public void setParagraphStyle(int index, AttributeSet style) {
        SimpleTextAttributeSet s = new SimpleTextAttributeSet();
        s.addAttributes(style);
        paragraphStyles.put(index, s);
        refresh();
    }

    public MutableTextAttributeSet getParagraphStyleAt(int offset) {
        return getParagraphStyle(getParagraphStyleIndexAt(offset));
    }

    public int getParagraphStyleIndexAt(int offset) {
        return TextStyleConstants.getParagraphStyleIndex(getParagraphElement(offset).getAttributes());
    }

    public float getTabStop(int index) {
        return tabStops[index];
    }

    public void setTabStop(int index, int position) {
        tabStops[index] = position;
        refresh();
    }

    /** The tab stops of the five levels (page units, -1 unset). */
    public float[] getMargins() {
        return tabStops;
    }

    public void setMargins(float[] margins) {
        System.arraycopy(margins, 0, tabStops, 0, Math.min(margins.length, tabStops.length));
        refresh();
    }

    public float getTextIndent(int level) {
        return textIndents[level];
    }

    public void setTextIndent(int level, float indent) {
        textIndents[level] = indent;
        refresh();
    }

    public float getBulletIndent(int level) {
        return bulletIndents[level];
    }

    public void setBulletIndent(int level, float indent) {
        bulletIndents[level] = indent;
        refresh();
    }

    /** Steps the size of every run between the offsets (at least one character); returns the first new size. */
    public int changeFontSize(boolean increase, int start, int end) {
        int first = -1;
        end = Math.min(Math.max(end, start + 1), getLength() + 1);
        for (int off = start; off < end;) {
            Element run = getCharacterElement(off);
            int e = Math.min(end, run.getEndOffset());
            int size = TextUtilities.nextFontSize(increase, ParagraphProperties.getFontSize(run.getAttributes()));
            first = first < 0 ? size : first;
            ParagraphAttributes a = new ParagraphAttributes();
            ParagraphProperties.setFontSize(a, size);
            setCharacterAttributes(off, e - off, a, false);
            off = e;
        }
        return first;
    }

    /** Tells views and listeners that attributes of the whole text changed. */
    public void refresh() {
        refresh(0, getLength() + 1);
    }

    /** Tells views and listeners that attributes of the range changed. */
    public void refresh(int offset, int length) {
        if (changeListeners == null) {
            return;
        }
        DefaultDocumentEvent ev = new DefaultDocumentEvent(offset, length, DocumentEvent.EventType.CHANGE);
        ev.end();
        fireChangedUpdate(ev);
    }

    // ---- listeners ----

    public void addTextChangeListener(TextChangeListener l) {
        if (!changeListeners.contains(l)) {
            changeListeners.add(l);
        }
    }

    public void removeTextChangeListener(TextChangeListener l) {
        changeListeners.remove(l);
    }

    /** The text box controller of the shape listens here to the changes of the text. */
    public void addSegmentListener(TextChangeListener l) {
        addTextChangeListener(l);
    }

    public void removeSegmentListener(TextChangeListener l) {
        removeTextChangeListener(l);
    }

    public void addUndoableTextEditListener(UndoableTextEditListener l) {
        undoListeners.add(l);
    }

    public void removeUndoableTextEditListener(UndoableTextEditListener l) {
        undoListeners.remove(l);
    }

    private final class Forwarder implements DocumentListener, UndoableEditListener {
        private TextChangeEvent event(DocumentEvent e) {
            return new TextChangeEvent(StyleSheet.this, e.getOffset(), e.getLength());
        }

        public void insertUpdate(DocumentEvent e) {
            for (TextChangeListener l : new ArrayList<>(changeListeners)) {
                l.insertUpdate(event(e));
            }
        }

        public void removeUpdate(DocumentEvent e) {
            for (TextChangeListener l : new ArrayList<>(changeListeners)) {
                l.removeUpdate(event(e));
            }
        }

        public void changedUpdate(DocumentEvent e) {
            for (TextChangeListener l : new ArrayList<>(changeListeners)) {
                l.changedUpdate(event(e));
            }
        }

        public void undoableEditHappened(UndoableEditEvent e) {
            if (undoSuspended) {
                return;
            }
            TextUndoEvent u = new TextUndoEvent(StyleSheet.this, e.getEdit());
            for (UndoableTextEditListener l : undoListeners) {
                l.textEditHappened(u);
            }
        }
    }

    /** A named style; a master's level styles are kept so. */
    public static class LevelStyle extends ParagraphAttributes implements Style {
        private final String name;
        private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

        public LevelStyle(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void addChangeListener(ChangeListener l) {
            listeners.add(l);
        }

        public void removeChangeListener(ChangeListener l) {
            listeners.remove(l);
        }

        public void addAttribute(Object key, Object value) {
            super.addAttribute(key, value);
            ChangeEvent e = new ChangeEvent(this);
            for (ChangeListener l : listeners) {
                l.stateChanged(e);
            }
        }
    }
}
