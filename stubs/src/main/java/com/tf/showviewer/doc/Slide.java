// Stand-in for the platform viewer, a page (slide, master, notes) holding shapes: written from the editor's calls.
package com.tf.showviewer.doc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.tf.drawing.ConnectorRuleList;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeColor;
import com.tf.drawing.ShapeFlags;
import com.tf.drawing.ShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.util.ShapeTypes;
import com.tf.showviewer.doc.drawingmodel.ImageHolder;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.showviewer.doc.drawingmodel.ShapeFactory;
import com.tf.showviewer.doc.drawingmodel.TextContent;
import com.tf.showviewer.filter.record.FilterRecord;
import com.tf.showviewer.filter.record.ShapeAttribute;
import com.tf.showviewer.filter.record.TransitionRecord;
import com.tf.showviewer.filter.record.ShapeStyleRecord;
import com.tf.showviewer.filter.record.ShapeTextRecord;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextStyle;
import com.tf.showviewer.util.DrawingOps;
import com.tf.showviewer.util.DrawingUtils;

/**
 * A slide (or, as DocumentStyles, a master): its shapes in z-order, layout, master, flags, notes,
 * background shape, show settings and the records a file keeps for it.
 */
public class Slide implements com.tf.drawing.Drawing, SlideSheet, Cloneable {
    protected DocumentModel document;
    private ShapeList shapes = new PageShapes();
    private LayoutKind layout = LayoutKinds.LAYOUT_BLANK;
    private DocumentStyles master;
    private int masterId, slideId, version;
    private SlideFlags flags = new SlideFlags();
    private SlideInfo notes;
    private HeaderFooterInfo headerFooter;
    private ShapeAttribute attribute;
    private ShapeTextRecord textRecord;
    private Shape2 background;
    private ConnectorRuleList rules = new ConnectorRuleList();
    private long lastShapeId;
    private Object clientData;
    private ViewState viewState;
    private FilterRecord filterRecord;

    public Slide() {
    }

    /** A slide of the document with the layout (not yet added to it). */
    public Slide(DocumentModel document, LayoutKind layout) {
        this.document = document;
        this.layout = layout;
    }

    /** The page's shapes; added shapes get this page as their container. */
    private class PageShapes extends ShapeList {
        public boolean add(Shape2 shape) {
            shape.setContainer(Slide.this);
            return super.add(shape);
        }

        public void add(int index, Shape2 shape) {
            shape.setContainer(Slide.this);
            super.add(index, shape);
        }
    }

    // ---- document and master ----

    public DocumentModel getDocument() {
        return document;
    }

    public void setDocument(DocumentModel document) {
        this.document = document;
    }

    public boolean isDetached() {
        return document == null;
    }

    public boolean isMaster() {
        return false;
    }

    /** The master this slide uses, else the document's default master. */
    public DocumentStyles getMaster() {
        DocumentStyles m = findMaster();
        return m != null || document == null ? m : document.getDefaultMaster();
    }

    /** The master set on the slide while it is one of the document's, else the one its master id names there. */
    protected DocumentStyles findMaster() {
        if (document == null) {
            return null;
        }
        if (master == null || !document.getMasters().contains(master)) {
            DocumentStyles m = document.findMaster(masterId);
            if (m != null) {
                master = m;
            }
        }
        return master != null && document.getMasters().contains(master) ? master : null;
    }

    public DocumentStyles getMasterSlide() {
        return getMaster();
    }

    /** The id of the master: the master's id (its place among the masters) while the slide knows it. */
    public int getMasterId() {
        DocumentStyles m = findMaster();
        return m != null ? m.getId() : masterId;
    }

    public void setMasterId(int id) {
        masterId = id;
        master = document == null ? null : document.findMaster(id);
    }

    public void setMaster(DocumentStyles master) {
        this.master = master;
        masterId = master.getId();
    }

    // ---- ids ----

    public int getSlideId() {
        return slideId;
    }

    public void setSlideId(int id) {
        slideId = id;
        if (notes != null && !isMaster()) {
            notes.setSlideId(id);
        }
    }

    public int getId() {
        return slideId;
    }

    /** The persist number the slide is written under: it follows the masters and the notes and handout masters. */
    public int getPersistId() {
        return document == null ? 0 : document.getPersistBase() + document.indexOf(this);
    }

    /** The slide's name is its notes text (DocumentController.renameSlide, the notes undo edit). */
    public void setName(String name) {
        if (getNotes() != null) {
            notes.setText(name);
        }
    }

    public void setVersion(int version) {
        this.version = version;
    }

    // ---- layout and placeholders ----

    public LayoutKind getLayout() {
        return layout;
    }

    public LayoutKind getLayoutKind() {
        return layout;
    }

    public LayoutKind getPlaceholders() {
        return layout;
    }

    public LayoutKind getShapeContainer() {
        return layout;
    }

    public int getLayoutType() {
        return layout.getType();
    }

    public void setLayout(LayoutKind layout) {
        this.layout = layout;
    }

    public boolean isTitleOnly() {
        return layout.getType() == 7;
    }

    /** The text of the placeholder at the layout position, or null. */
    public StyleSheet getStyleSheet(int index) {
        Shape2 s = DrawingOps.getPlaceholderShape(this, index);
        return s != null && s.getContent() instanceof ImageHolder ? ((ImageHolder) s.getContent()).getStyleSheet() : null;
    }

    /** The text of the index-th placeholder that holds text, in layout order (0 the title, 1 the body or subtitle, past an object place), or null. */
    public StyleSheet getPlaceholderText(int index) {
        List<PlaceholderObject> texts = new ArrayList<>();
        for (Shape2 s : getShapes()) {
            if (s instanceof PlaceholderObject && ((PlaceholderObject) s).getPlaceholderType() != 0 && DrawingUtils.getStyleSheet(s) != null) {
                texts.add((PlaceholderObject) s);
            }
        }
        texts.sort(Comparator.comparingInt(PlaceholderObject::getPlaceholderId));
        return index >= 0 && index < texts.size() ? DrawingUtils.getStyleSheet(texts.get(index)) : null;
    }

    /** The master text style: the "levelN" style of the master's text of the type (other text, 4: the document's). */
    public TextStyle getMasterStyle(int textType, int level) {
        DocumentStyles m = isMaster() ? (DocumentStyles) this : getMaster();
        StyleSheet ss = textType == 4 || m == null ? (document == null ? null : document.getStyleSheet()) : m.getStyleSheet(textType);
        return ss == null ? null : ss.getStyle("level" + level);
    }

    /** The master's placeholder that the slide's placeholder takes its format from, or null. */
    public Shape2 getMasterShape(PlaceholderObject shape) {
        Slide master = getMaster();
        if (master == null || master == this) {
            return null;
        }
        int t = shape.getPlaceholderType();
        boolean title = master instanceof DocumentStyles && ((DocumentStyles) master).isTitleMaster();
        int want = t == 13 || t == 17 || t == 15 && !title ? 1 : t == 15 ? 3 : t == 16 && title ? 4 : t >= 14 && t <= 24 ? 2 : t;
        for (Shape2 s : master.getShapes()) {
            if (s instanceof PlaceholderObject && ((PlaceholderObject) s).getPlaceholderType() == want) {
                return s;
            }
        }
        return null;
    }

    /** Whether the slide holds a shape that is no text shape (picture, table, group, chart ...). */
    public boolean hasObject() {
        for (Shape2 s : shapes) {
            if (s instanceof GroupShape || s.getTextBody() == null) {
                return true;
            }
        }
        return false;
    }

    // ---- shapes ----

    public IShapeList getShapeList() {
        return shapes;
    }

    public ShapeList getShapes() {
        return shapes;
    }

    public ShapeList getDrawing() {
        return shapes;
    }

    public ShapeList getShapeModel() {
        return shapes;
    }

    public ShapeList getShapeOrder() {
        return shapes;
    }

    public Slide getDrawingGroup() {
        return this;
    }

    public Slide getRoot() {
        return this;
    }

    /** The shapes of the page with the children of its groups, groups first. */
    public ShapeList getAllShapes() {
        ShapeList all = new ShapeList();
        addAll(shapes, all);
        return all;
    }

    private static void addAll(IShapeList list, ShapeList all) {
        for (int i = 0; i < list.size(); i++) {
            Shape2 s = list.get(i);
            all.add(s);
            if (s instanceof GroupShape) {
                addAll(((GroupShape) s).getChildren(), all);
            }
        }
    }

    /** A new slide shape of the type, placed on the page. */
    /** A cell or other group child; with an empty text of text type 4 (as a new text box) when withText. */
    public Shape2 createChildShape(int type, boolean withText, boolean useDefaults) {
        Shape2 s = createShape(type, false, useDefaults);
        if (withText) {
            s.setContent(new TextContent(ShapeFactory.createStyleSheet(4)));
        }
        return s;
    }

    public Shape2 createShape(int type, boolean addNow, boolean useDefaults) {
        PlaceholderObject s = ShapeFactory.create(type);
        if (useDefaults) {
            DrawingModel.applyDefaultStyle(s);
        }
        s.setContainer(this);
        s.setManager(this);
        if (s.getRange() == null) {
            s.setRange(getDefaultGeometry(s));
        }
        if (addNow) {
            shapes.add(s);
        }
        return s;
    }

    /** A shape carrying the fill and line new shapes of the page start with. */
    public Shape2 getDefaultStyle() {
        Shape2 s = new Shape2(1);
        s.setFill(new FillFormat(true));
        s.setLineFormat(new LineFormat());
        s.setContainer(this);
        return s;
    }

    public ConnectorRuleList getConnectorRules() {
        return rules;
    }

    public ConnectorRuleList getSolver() {
        return rules;
    }

    public long getLastShapeId() {
        return lastShapeId;
    }

    public int getShapeId() {
        return (int) lastShapeId;
    }

    /** Takes the next shape id of the page, above every id its shapes have. */
    public void incrementShapeId() {
        for (Shape2 s : getAllShapes()) {
            lastShapeId = Math.max(lastShapeId, s.getShapeId());
        }
        lastShapeId++;
    }

    /** The number of shapes of the page's drawing, group children included. */
    public int getRecordCount() {
        return getAllShapes().size();
    }

    public void allocateShapeId() {
        incrementShapeId();
    }

    /** Binds the shapes to this page again (after a copy or a move to another document). */
    public void refresh() {
        for (Shape2 s : shapes) {
            s.setContainer(this);
            s.setDocument(this);
        }
    }

    public DocumentModel getResourceManager() {
        return document;
    }

    public DocumentModel getUpdateHandler() {
        return document;
    }

    public Object getClientData() {
        return clientData;
    }

    // ---- master settings and background ----

    public SlideFlags getFlags() {
        return flags;
    }

    public boolean showsMasterShapes() {
        return flags.followsMasterObjects();
    }

    public boolean isFollowingMaster() {
        return showsMasterShapes();
    }

    public boolean usesMasterBackground() {
        return flags.followsMasterBackground() && getMaster() != null && getMaster() != this;
    }

    public boolean isFlagOne() {
        return flags.followsMasterBackground();
    }

    public void setFlagOne(boolean b) {
        flags.setFollowsMasterBackground(b);
    }

    public boolean isFlagTwo() {
        return flags.followsMasterObjects();
    }

    public void setFlagTwo(boolean b) {
        flags.setFollowsMasterObjects(b);
    }

    public boolean isToggled() {
        return flags.followsMasterScheme();
    }

    public void setToggled(boolean b) {
        flags.setFollowsMasterScheme(b);
    }

    /** The page's own background shape (of the background type, filled with scheme colour 0). */
    public Shape2 getShape() {
        if (background == null) {
            PlaceholderObject bg = new PlaceholderObject(ShapeTypes.BACKGROUND);
            FillFormat fill = new FillFormat(true);
            fill.setFillColor(new ShapeColor(0x08000000));
            bg.setFill(fill);
            ShapeFlags f = new ShapeFlags();
            f.setBackground(true);
            bg.setShapeFlags(f);
            bg.setBounds(new Rectangle(getPageSize()));
            incrementShapeId();
            bg.setShapeId(lastShapeId);
            bg.setContainer(this);
            background = bg;
        }
        return background;
    }

    public void setShape(Shape2 shape) {
        background = shape;
        if (shape != null) {
            shape.setContainer(this);
        }
    }

    /** The background shown: the master's when the slide follows it, else its own. */
    public Shape2 getBackground() {
        return usesMasterBackground() ? getMaster().getBackground() : getShape();
    }

    /** The scheme colour: the master's while the slide follows its scheme, else its own colour scheme's. */
    public Color getSchemeColor(int index) {
        DocumentStyles m = getMaster();
        if (flags.followsMasterScheme() && m != null && m != this || textRecord == null) {
            return m != null && m != this ? m.getSchemeColor(index) : com.tf.drawing.Drawing.super.getSchemeColor(index);
        }
        long c = textRecord.getColors()[Math.floorMod(index, 8)];
        return new Color((int) (c & 0xFF), (int) (c >> 8 & 0xFF), (int) (c >> 16 & 0xFF));
    }

    public Dimension getPageSize() {
        return document == null ? DocumentDefaults.getInstance().getSize() : document.getPageSetup().getSize();
    }

    // ---- notes, header and footer ----

    /** The notes of the page; a master's stay empty and unnumbered (notes id 0: no notes page is written for them). */
    public SlideInfo getNotes() {
        if (notes == null) {
            notes = new SlideInfo();
            notes.setSlideId(isMaster() ? 0 : slideId);
        }
        return notes;
    }

    public SlideInfo getNotesRef() {
        return getNotes();
    }

    public SlideInfo getSlideInfo() {
        return getNotes();
    }

    public String getNotesText() {
        return getNotes() == null ? "" : notes.getName();
    }

    public String getNoteText() {
        return getNotesText();
    }

    public HeaderFooterInfo getHeaderFooter() {
        return headerFooter;
    }

    public void setHeaderFooter(HeaderFooterInfo info) {
        headerFooter = info;
    }

    /** A notes page is drawn in the notes (print) mode only. */
    public boolean isPostscript() {
        return document != null && document.getNotes().contains(this);
    }

    // ---- records ----

    // ---- slide show settings: the transition record (1017), whose flags also hide the slide ----

    public ShapeAttribute getAttribute() {
        if (attribute == null) {
            attribute = new ShapeAttribute();
        }
        return attribute;
    }

    public void setAttribute(ShapeAttribute a) {
        attribute = a;
    }

    public ShapeAttribute getShowInfo() {
        return getAttribute();
    }

    public ShapeAttribute getSlideAttributes() {
        return getAttribute();
    }

    public ShapeAttribute getSlideSettings() {
        return getAttribute();
    }

    public boolean isHidden() {
        return getAttribute().isHidden();
    }

    public TransitionRecord getTransition() {
        return getAttribute().getTransition();
    }

    /** Takes the transition in new settings, so settings an undo edit keeps stay as they were. */
    public void setTransition(TransitionRecord t) {
        attribute = new ShapeAttribute(t);
    }

    public boolean hasTransition() {
        return getTransition().getEffect() != 0;
    }

    /** The transition as the slide container writes it. */
    public ShapeStyleRecord getStyleRecord() {
        return (ShapeStyleRecord) getTransition();
    }

    /** The page's colour scheme atom; a page without one gets the colours it shows. */
    public ShapeTextRecord getTextRecord() {
        if (textRecord == null) {
            ShapeTextRecord r = new ShapeTextRecord();
            for (int i = 0; i < 8; i++) {
                r.setColor(i, getSchemeColor(i).getRGB() & 0xFFFFFF);
            }
            textRecord = r;
        }
        return textRecord;
    }

    public void setTextRecord(ShapeTextRecord r) {
        textRecord = r;
    }

    public void setFilterRecord(FilterRecord r) {
        filterRecord = r;
    }

    public void setViewState(ViewState state) {
        viewState = state;
    }

    // ---- copies ----

    /** A copy with copies of the shapes, notes and settings, still of the same document. */
    public Slide copy() {
        try {
            Slide s = (Slide) super.clone();
            s.shapes = s.new PageShapes();
            for (Shape2 shape : shapes) {
                s.shapes.add(shape.copy());
            }
            s.flags = flags.copy();
            s.notes = notes == null ? null : notes.copy();
            s.headerFooter = headerFooter == null ? null : headerFooter.copy();
            s.attribute = attribute == null ? null : attribute.copy();
            s.textRecord = textRecord == null ? null : (ShapeTextRecord) textRecord.clone();
            s.background = null;
            if (background != null) {
                s.setShape(background.copy());
            }
            s.rules = new ConnectorRuleList();
            return s;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
