// Stand-in for the drawing library: the shape: bounds, rotation, flips, formats, text and properties by key.
package com.tf.drawing;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;

public class Shape2 implements ShapeElement, DocumentNode, NodeDrawing, Cloneable {
    private static final String NS = "Shape";
    public static final PropertyKey ANCHOR = new PropertyKey(NS, "Anchor");
    public static final PropertyKey ANCHOR_RECT = new PropertyKey(NS, "AnchorRect");
    public static final PropertyKey CLIENT_DATA = new PropertyKey(NS, "ClientData");
    public static final PropertyKey FILL = new PropertyKey(NS, "Fill");
    public static final PropertyKey FILL_PROPERTY = FILL;
    public static final PropertyKey LINE = new PropertyKey(NS, "Line");
    public static final PropertyKey SHADOW = new PropertyKey(NS, "Shadow");
    public static final PropertyKey SHAPE_FORMAT = new PropertyKey(NS, "ShapeFormat");
    public static final PropertyKey SHAPE_FLAGS = new PropertyKey(NS, "ShapeFlags");
    public static final PropertyKey TEXT_FLAGS = new PropertyKey(NS, "TextFlags");
    public static final PropertyKey PICTURE_FLAGS = new PropertyKey(NS, "PictureFlags");
    public static final PropertyKey TEXT_FORMAT = new PropertyKey(NS, "TextFormat");
    public static final PropertyKey TEXT_BOX = new PropertyKey(NS, "TextBox");
    public static final PropertyKey TEXT_DATA = new PropertyKey(NS, "TextData");
    public static final PropertyKey ROTATION = new PropertyKey(NS, "Rotation", Double.valueOf(0));
    public static final PropertyKey GROUP_ROTATION = new PropertyKey(NS, "GroupRotation");
    public static final PropertyKey FLIP_H = new PropertyKey(NS, "FlipH", Boolean.FALSE);
    public static final PropertyKey FLIP_V = new PropertyKey(NS, "FlipV", Boolean.FALSE);
    public static final PropertyKey HAS_SHAPE_TYPE = new PropertyKey(NS, "HasShapeType");
    public static final PropertyKey LINK = new PropertyKey(NS, "Link");
    public static final PropertyKey LOCKS = new PropertyKey(NS, "Locks", Integer.valueOf(0));
    public static final PropertyKey PLACEHOLDER_DATA = new PropertyKey(NS, "PlaceholderData");
    public static final PropertyKey DRAWING_MODEL = new PropertyKey(NS, "DrawingModel");
    public static final PropertyKey CONTENT_TYPE = new PropertyKey(NS, "ContentType", Integer.valueOf(0));
    public static final PropertyKey EXTRA_DATA = new PropertyKey(NS, "ExtraData");
    public static final PropertyKey OLE_OBJECT = new PropertyKey(NS, "OleObject", Boolean.FALSE);
    public static final int CONTENT_TEXT = 0, CONTENT_PICTURE = 1;

    private Map<PropertyKey, Object> props = new HashMap<>();
    private int shapeType;
    private long shapeId;
    private boolean selected, visible = true, detached;
    private ShapeContainer container, master;
    private ShapeManager manager;
    private Object document;
    private List<UndoableEditListener> undoListeners = new ArrayList<>();

    public Shape2() {
        this(1);
    }

    public Shape2(int shapeType) {
        this.shapeType = shapeType;
        props.put(HAS_SHAPE_TYPE, Boolean.TRUE);
    }

    // ---- properties by key ----

    public boolean hasProperty(PropertyKey key) {
        return props.containsKey(key);
    }

    /** The stored value, else the key's default value. */
    public Object getProperty(PropertyKey key) {
        Object v = props.get(key);
        return v != null || props.containsKey(key) ? v : key.getDefaultValue();
    }

    /** Stores the value and reports the change to the undo listeners (an equal value is no change). */
    public void setProperty(PropertyKey key, Object value) {
        boolean had = props.containsKey(key);
        Object old = props.put(key, value);
        if (!undoListeners.isEmpty() && (!had || !java.util.Objects.equals(old, value))) {
            firePropertyEdit(new PropertyEdit(key, had, old, true, value));
        }
    }

    /** Sets the property and has the shape's view lay it out again (a table's cells, after its rows moved). */
    public void putProperty(PropertyKey key, Object value) {
        setProperty(key, value);
        com.tf.drawing.util.ShapeViews.getView(this).invalidate();
    }

    public void setProperty(ShapeProperty property) {
        property.applyTo(this);
    }

    public void setAttribute(ShapeProperty property) {
        property.applyTo(this);
    }

    public void setAttribute(PropertyKey key, Object value) {
        setProperty(key, value);
    }

    public Object removeProperty(PropertyKey key) {
        boolean had = props.containsKey(key);
        Object old = props.remove(key);
        if (had && !undoListeners.isEmpty()) {
            firePropertyEdit(new PropertyEdit(key, true, old, false, null));
        }
        return old;
    }

    public void addUndoListener(UndoableEditListener l) {
        if (!undoListeners.contains(l)) {
            undoListeners.add(l);
        }
    }

    public void removeUndoListener(UndoableEditListener l) {
        undoListeners.remove(l);
    }

    private void firePropertyEdit(javax.swing.undo.UndoableEdit edit) {
        UndoableEditEvent e = new UndoableEditEvent(this, edit);
        for (UndoableEditListener l : new ArrayList<>(undoListeners)) {
            l.undoableEditHappened(e);
        }
    }

    /** Undoes and redoes one property change without reporting it again. */
    private class PropertyEdit extends AbstractUndoableEdit {
        private final PropertyKey key;
        private final boolean hadOld, hasNew;
        private final Object oldValue, newValue;

        PropertyEdit(PropertyKey key, boolean hadOld, Object oldValue, boolean hasNew, Object newValue) {
            this.key = key;
            this.hadOld = hadOld;
            this.oldValue = oldValue;
            this.hasNew = hasNew;
            this.newValue = newValue;
        }

        private void put(boolean has, Object v) {
            if (has) {
                props.put(key, v);
            } else {
                props.remove(key);
            }
        }

        public void undo() {
            super.undo();
            put(hadOld, oldValue);
        }

        public void redo() {
            super.redo();
            put(hasNew, newValue);
        }

        public String getPresentationName() {
            return key.getName();
        }
    }

    // ---- identity and type ----

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int type) {
        shapeType = type;
    }

    public int getType() {
        return shapeType;
    }

    public long getShapeId() {
        return shapeId;
    }

    public void setShapeId(long id) {
        shapeId = id;
    }

    public void setId(long id) {
        shapeId = id;
    }

    public int getId() {
        return (int) shapeId;
    }

    public ShapeFlags getShapeInfo() {
        ShapeFlags f = getShapeFlags();
        if (f == null) {
            f = new ShapeFlags();
            props.put(SHAPE_FLAGS, f);
        }
        f.setConnector(shapeType >= 32 && shapeType <= 40);
        return f;
    }

    public void setContentType(int type) {
        setProperty(CONTENT_TYPE, Integer.valueOf(type));
    }

    public int getContentType() {
        return ((Integer) getProperty(CONTENT_TYPE)).intValue();
    }

    /** Whether the shape is a table (the editor's table shape says so). */
    public boolean isTable() {
        return false;
    }

    /** A shape inside a group is placed by a child anchor. */
    public boolean isTableBased() {
        return isChild();
    }

    public boolean isOleObject() {
        return Boolean.TRUE.equals(getProperty(OLE_OBJECT));
    }

    public boolean hasExtraData() {
        return props.get(EXTRA_DATA) != null;
    }

    public boolean isDetached() {
        return detached;
    }

    // ---- placement: anchor, range and geometry are one property ----

    public ShapeRange getRange() {
        return (ShapeRange) props.get(ANCHOR);
    }

    public void setRange(ShapeRange range) {
        setProperty(ANCHOR, range);
    }

    public Anchor getAnchor() {
        ShapeRange r = getRange();
        return r instanceof Anchor ? (Anchor) r : null;
    }

    public void setAnchor(Anchor anchor) {
        setRange(anchor);
    }

    /** The placement; a plain rectangle placement is handed out as the shape's bounds geometry. */
    public Anchor getGeometry() {
        ShapeRange r = getRange();
        if (r instanceof RectAnchor && !(r instanceof BoundsGeometry)) {
            r = new BoundsGeometry(((RectAnchor) r).getBounds());
            props.put(ANCHOR, r);
        }
        return r instanceof Anchor ? (Anchor) r : null;
    }

    public void setGeometry(ShapeRange geometry) {
        setRange(geometry);
    }

    public void setLayoutBounds(ShapeRange geometry) {
        setRange(geometry);
    }

    /** The bounds in page units: the anchor's rectangle, or the bounds it maps to in its parent. */
    public Rectangle getBounds() {
        Anchor a = getAnchor();
        Rectangle r = a == null ? null : a.getBoundsOf(this);
        return r == null ? new Rectangle() : r;
    }

    /** Moves the shape to the bounds, keeping the kind of its rectangle anchor (a table's is its range). */
    public void setBounds(Rectangle r) {
        ShapeRange cur = getRange();
        if (cur instanceof RectAnchor) {
            RectAnchor a = (RectAnchor) ((RectAnchor) cur).clone();
            a.setBounds(r);
            setRange(a);
        } else {
            setRange(isTable() ? new RectRange(r) : new RectAnchor(r));
        }
    }

    public ShapeRange getTableRange() {
        return getParent() instanceof GroupShape ? getRange() : null;
    }

    public ShapeRange getCellRange() {
        return getTableRange();
    }

    public double getRotation() {
        return ((Number) getProperty(ROTATION)).doubleValue();
    }

    public void setRotation(double degrees) {
        setProperty(ROTATION, Double.valueOf(degrees));
    }

    public boolean isFlipH() {
        return Boolean.TRUE.equals(getProperty(FLIP_H));
    }

    public void setFlipH(boolean b) {
        setProperty(FLIP_H, Boolean.valueOf(b));
    }

    public boolean isFlipV() {
        return Boolean.TRUE.equals(getProperty(FLIP_V));
    }

    public void setFlipV(boolean b) {
        setProperty(FLIP_V, Boolean.valueOf(b));
    }

    /** A flipped shape is mirrored top to bottom (a line then runs the other diagonal). */
    public void setFlipped(boolean b) {
        setFlipV(b);
    }

    // ---- state ----

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean b) {
        selected = b;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean b) {
        visible = b;
    }

    public Object getLink() {
        return getProperty(LINK);
    }

    public int getLocks() {
        return ((Integer) getProperty(LOCKS)).intValue();
    }

    public void setLocks(int locks) {
        setProperty(LOCKS, Integer.valueOf(locks));
    }

    public Object getClientData() {
        return getProperty(CLIENT_DATA);
    }

    public void setClientData(Object data) {
        setProperty(CLIENT_DATA, data);
    }

    public Object getPlaceholderData() {
        return getProperty(PLACEHOLDER_DATA);
    }

    public void setPlaceholderData(Object data) {
        setProperty(PLACEHOLDER_DATA, data);
    }

    /** The model set on the shape; a text shape without one has its text model. */
    public DrawingModel getDrawingModel() {
        Object m = getProperty(DRAWING_MODEL);
        return (DrawingModel) (m == null && getContent() instanceof DrawingModel ? getContent() : m);
    }

    public void setDrawingModel(DrawingModel model) {
        setProperty(DRAWING_MODEL, model);
    }

    // ---- tree: parent group or page, manager, master and document ----

    public ShapeContainer getContainer() {
        return container;
    }

    public void setContainer(ShapeContainer c) {
        container = c;
    }

    public ShapeContainer getParent() {
        return container;
    }

    public ShapeContainer getOwner() {
        return container;
    }

    public boolean isChild() {
        return container instanceof GroupShape;
    }

    public boolean isGrouped() {
        return isChild();
    }

    public boolean isInGroup() {
        return isChild();
    }

    /** The outermost group holding this shape, or the shape itself. */
    public Shape2 getTopShape() {
        Shape2 s = this;
        while (s.container instanceof Shape2) {
            s = (Shape2) s.container;
        }
        return s;
    }

    /** The page the shape sits on: the container of its top shape. */
    public ShapeContainer getSheet() {
        return getTopShape().container;
    }

    /** What makes the shape's children: the one set, else the page it sits on, else the page set as its document. */
    public ShapeManager getManager() {
        if (manager != null) {
            return manager;
        }
        ShapeContainer c = getTopShape().container;
        Object d = getTopShape().document;
        return c instanceof ShapeManager ? (ShapeManager) c : d instanceof ShapeManager ? (ShapeManager) d : null;
    }

    public void setManager(ShapeManager m) {
        manager = m;
    }

    public void setMaster(ShapeContainer m) {
        master = m;
    }

    /** The document: the one set on the shape, else the one of its page. */
    public DocumentBase getDocument() {
        Object d = document;
        if (d == null) {
            ShapeContainer c = getTopShape().container;
            d = c == this ? null : c;
        }
        if (d instanceof DocumentBase) {
            return (DocumentBase) d;
        }
        return d instanceof DocumentNode && d != this ? ((DocumentNode) d).getDocument() : null;
    }

    /** Takes a document or a page that provides it. */
    public void setDocument(Object doc) {
        document = doc;
    }

    /** Scheme colours resolve against the page (or document) the shape belongs to. */
    public Color getSchemeColor(int index) {
        ShapeContainer c = getTopShape().container;
        if (c instanceof DocumentNode) {
            return ((DocumentNode) c).getSchemeColor(index);
        }
        DocumentBase d = getDocument();
        return d != null ? d.getSchemeColor(index) : DocumentNode.super.getSchemeColor(index);
    }

    // ---- formats ----

    /** The fill; a shape that has none (a table's cell read from a file) has an invisible one. */
    public FillFormat getFill() {
        FillFormat f = (FillFormat) getProperty(FILL);
        return f != null ? f : new FillFormat(false);
    }

    public void setFill(FillFormat f) {
        setProperty(FILL, f);
    }

    public FillFormat getFillFormat() {
        return getFill();
    }

    public void setFillFormat(FillFormat f) {
        setFill(f);
    }

    public FillStyle getFillStyle() {
        return getFill();
    }

    /** The shape's line; a shape that has none has an invisible line of no width. */
    public LineFormat getLine() {
        LineFormat l = (LineFormat) getProperty(LINE);
        if (l == null) {
            l = new LineFormat();
            l.setVisible(false);
            l.setWidth(0);
        }
        return l;
    }

    public LineFormat getLineFormat() {
        return getLine();
    }

    public void setLineFormat(LineFormat f) {
        setProperty(LINE, f);
    }

    public ShadowFormat getShadowFormat() {
        return (ShadowFormat) getProperty(SHADOW);
    }

    public void setShadowFormat(ShadowFormat f) {
        setProperty(SHADOW, f);
    }

    public void setShapeFormat(ShapeFormat f) {
        setProperty(SHAPE_FORMAT, f);
    }

    public ShapeFlags getShapeFlags() {
        return (ShapeFlags) getProperty(SHAPE_FLAGS);
    }

    public void setShapeFlags(ShapeFlags f) {
        setProperty(SHAPE_FLAGS, f);
    }

    public void setTextFlags(TextFlags f) {
        setProperty(TEXT_FLAGS, f);
    }

    public PictureFlags getPictureFlags() {
        return (PictureFlags) getProperty(PICTURE_FLAGS);
    }

    public void setPictureFlags(PictureFlags f) {
        setProperty(PICTURE_FLAGS, f);
    }

    /** The text frame format; a default one is made on first use. */
    public TextFormat getTextFormat() {
        TextFormat f = (TextFormat) props.get(TEXT_FORMAT);
        if (f == null) {
            f = new TextFormat();
            props.put(TEXT_FORMAT, f);
        }
        return f;
    }

    public void setTextFormat(TextFormat f) {
        setProperty(TEXT_FORMAT, f);
    }

    public TextFormat getTextProperties() {
        return getTextFormat();
    }

    public TextFormat getBodyProperties() {
        return getTextFormat();
    }

    public TextFormat getTextAreaCalculator() {
        return getTextFormat();
    }

    // ---- text: the shape's text content (frame, body, model) and its text box ----

    public ShapeContent getContent() {
        return (ShapeContent) props.get(TEXT_DATA);
    }

    public void setContent(ShapeContent content) {
        setProperty(TEXT_DATA, content);
    }

    public ShapeModel getModel() {
        ShapeContent c = getContent();
        return c instanceof ShapeModel ? (ShapeModel) c : null;
    }

    public ShapeModel getTextModel() {
        return getModel();
    }

    public void setTextModel(ShapeContent model) {
        setContent(model);
    }

    public TextBody getTextBody() {
        ShapeContent c = getContent();
        return c instanceof TextBody ? (TextBody) c : null;
    }

    public TextBody getTextData() {
        return getTextBody();
    }

    public TextHolder getTextHolder() {
        ShapeContent c = getContent();
        return c instanceof TextHolder ? (TextHolder) c : null;
    }

    public ShapeContent getTextFrame() {
        return getContent();
    }

    public void setTextFrame(ShapeContent frame) {
        setContent(frame);
    }

    public ShapeContent getTextObject() {
        return getContent();
    }

    public TextBox getTextBox() {
        Object b = props.get(TEXT_BOX);
        if (b instanceof TextBox) {
            return (TextBox) b;
        }
        return getContent() instanceof TextBox ? (TextBox) getContent() : null;
    }

    // ---- copies ----

    /** A copy with its own property map and copies of its formats and anchor; not in any container. */
    public Shape2 copy() {
        Shape2 s = (Shape2) clone();
        s.container = null;
        s.manager = null;
        s.selected = false;
        return s;
    }

    public Shape2 duplicate() {
        return copy();
    }

    public Object clone() {
        try {
            Shape2 s = (Shape2) super.clone();
            s.props = new HashMap<>();
            for (Map.Entry<PropertyKey, Object> e : props.entrySet()) {
                Object v = e.getValue();
                if (v instanceof ShapeFormat) {
                    v = ((ShapeFormat) v).copy();
                } else if (v instanceof PropertyValue) {
                    v = ((PropertyValue) v).clone();
                }
                s.props.put(e.getKey(), v);
            }
            s.undoListeners = new ArrayList<>();
            return s;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public String toString() {
        return getClass().getSimpleName() + "[id=" + shapeId + ",type=" + shapeType + "," + getBounds() + "]";
    }
}
