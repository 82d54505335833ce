// Stand-in for the platform viewer, reads the drawing records of a page into its shapes (groups, anchors, fill, line, client data, text): written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.PropertyKey;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeFlags;
import com.tf.drawing.filter.ContainerRecord;
import com.tf.drawing.filter.DrawingFilter;
import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.RecordWriter;
import com.tf.drawing.filter.record.AnchorRecord;
import com.tf.drawing.filter.record.GroupShapeRecord;
import com.tf.drawing.filter.record.PropertyAtom;
import com.tf.drawing.filter.record.PropertyRecord;
import com.tf.drawing.filter.record.PropertyTable;
import com.tf.drawing.filter.record.ShapeAtom;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.ImageInfo;
import com.tf.showviewer.doc.drawingmodel.PlaceholderData;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.showviewer.doc.drawingmodel.ShowClientData;
import com.tf.showviewer.doc.drawingmodel.ShowDrawingModel;
import com.tf.showviewer.doc.drawingmodel.SlideAnchor;
import com.tf.showviewer.filter.record.ActionRecord;
import com.tf.showviewer.filter.record.FilterRecord;
import com.tf.showviewer.filter.record.PlaceholderAtom;
import com.tf.showviewer.filter.record.ShapeRecord;

import java.awt.Rectangle;

public class PptDrawingFilter {
    protected static final PropertyKey ATTR_CAN_UNGROUPING = new PropertyKey("show", "CanUngrouping");

    protected PptDocumentFilter filter;
    /** The coordinate space of the group whose children are read, and its bounds on the page (twips). */
    private Rectangle groupSpace;
    private Rectangle groupBounds;

    public PptDrawingFilter(PptDocumentFilter filter) {
        this.filter = filter;
    }

    /** Reads a page's drawing (1036): its shapes in z-order and its background shape. */
    void readDrawing(Slide page, ContainerRecord drawing) {
        ContainerRecord dg = drawing == null ? null : child(drawing, 0xF002);
        if (dg == null) {
            return;
        }
        for (DrawingRecord r : dg.getChildren()) {
            if (r.getType() == 0xF003) {
                readGroup((ContainerRecord) r, page, null);
            } else if (r.getType() == 0xF004) {
                PlaceholderObject bg = new PlaceholderObject(shapeType((ContainerRecord) r));
                page.setShape(bg);
                readShapeRecord(r, bg);
                ShapeFlags f = new ShapeFlags();
                f.setBackground(true);
                bg.setShapeFlags(f);
                bg.setBounds(new Rectangle(page.getPageSize()));
            }
        }
    }

    /** The children of a group container; its first child is the group's own shape. */
    private void readGroup(ContainerRecord spgr, Slide page, GroupShape group) {
        DrawingRecord[] children = spgr.getChildren();
        for (int i = 1; i < children.length; i++) {
            DrawingRecord r = children[i];
            Shape2 shape;
            if (r.getType() == 0xF003) {
                shape = createGroupShape((ContainerRecord) r);
            } else if (r.getType() == 0xF004) {
                shape = new PlaceholderObject(shapeType((ContainerRecord) r));
            } else {
                continue;
            }
            if (group == null) {
                page.getShapes().add(shape);
            } else {
                group.addChild(shape);
            }
            if (shape instanceof GroupShape) {
                ContainerRecord own = child((ContainerRecord) r, 0xF004);
                if (own != null) {
                    readShapeRecord(own, shape);
                }
                Rectangle space = groupSpace, bounds = groupBounds;
                GroupShapeRecord g = own == null ? null : (GroupShapeRecord) own.findChild(0xF009);
                groupSpace = g == null ? null : new Rectangle(g.left, g.top, g.right - g.left, g.bottom - g.top);
                groupBounds = shape.getBounds();
                readGroup((ContainerRecord) r, page, (GroupShape) shape);
                // Handed over again so a table builds its grid from its cells.
                ((GroupShape) shape).setChildren(new ShapeList(((GroupShape) shape).getChildList()));
                groupSpace = space;
                groupBounds = bounds;
            } else {
                readShapeRecord(r, shape);
            }
        }
    }

    private static int shapeType(ContainerRecord sp) {
        DrawingRecord a = sp.findChild(0xF00A);
        return a == null ? 1 : a.getHeader().getOptions() >> 4;
    }

    static ContainerRecord child(ContainerRecord c, int type) {
        DrawingRecord r = c.findChild(type);
        return r instanceof ContainerRecord ? (ContainerRecord) r : null;
    }

    /** A group shape for a group container. */
    public GroupShape createGroupShape(ContainerRecord group) {
        return new GroupShape();
    }

    /**
     * Reads a shape container (0xF004): id and flags, anchor, fill, line and effects, the
     * tertiary properties, the client data and the text.
     */
    public void readShapeRecord(DrawingRecord record, Shape2 shape) {
        ContainerRecord sp = (ContainerRecord) record;
        if (!(shape.getClientData() instanceof ShowClientData)) {
            shape.setClientData(new ShowClientData(shape));
        }
        DrawingRecord a = sp.findChild(0xF00A);
        if (a instanceof ShapeAtom) {
            ShapeAtom atom = (ShapeAtom) a;
            shape.setShapeId(atom.shapeId);
            shape.setFlipH((atom.flags & 0x40) != 0);
            shape.setFlipV((atom.flags & 0x80) != 0);
            if ((atom.flags & 0x800) != 0) {
                shape.setProperty(Shape2.HAS_SHAPE_TYPE, Boolean.TRUE);
            }
        }
        Rectangle bounds = anchor(sp);
        if (bounds != null) {
            shape.setAnchor(new SlideAnchor(bounds));
        }
        DrawingRecord p = sp.findChild(0xF00B);
        if (p instanceof PropertyTable) {
            PropertyTable prop = (PropertyTable) p;
            FillFormat fill = DrawingFilter.readFill(prop);
            if (fill != null) {
                applyFill(shape, fill);
            }
            DrawingFilter.readShapeEffects(prop, shape);
            if (prop.getValue(0x104) > 0) {
                shape.setContentType(Shape2.CONTENT_PICTURE);
            }
        }
        DrawingRecord t = sp.findChild(0xF122);
        if (t instanceof PropertyTable) {
            applyProperties(asPropertyRecord((PropertyTable) t), shape);
        }
        DrawingRecord c = sp.findChild(0xF011);
        if (c instanceof ContainerRecord) {
            readClientRecord(c, shape);
        }
        filter.getTextFilter().readShapeRecord(record, shape);
    }

    /** The shape's rectangle on the page (twips): its client anchor, or its child anchor mapped out of its group. */
    private Rectangle anchor(ContainerRecord sp) {
        DrawingRecord r = sp.findChild(0xF010);
        boolean child = false;
        if (!(r instanceof AnchorRecord) || ((AnchorRecord) r).hasRawData) {
            r = sp.findChild(0xF00F);
            child = true;
        }
        if (!(r instanceof AnchorRecord) || ((AnchorRecord) r).hasRawData) {
            return null;
        }
        Rectangle a = getAnchorBounds((AnchorRecord) r);
        if (child && groupSpace != null && groupBounds != null && groupSpace.width != 0 && groupSpace.height != 0) {
            double sx = groupBounds.getWidth() / groupSpace.width, sy = groupBounds.getHeight() / groupSpace.height;
            return new Rectangle((int) Math.round(groupBounds.x + (a.x - groupSpace.x) * sx),
                    (int) Math.round(groupBounds.y + (a.y - groupSpace.y) * sy),
                    (int) Math.round(a.width * sx), (int) Math.round(a.height * sy));
        }
        return new Rectangle(PptTextFilter.twips(a.x), PptTextFilter.twips(a.y), PptTextFilter.twips(a.width),
                PptTextFilter.twips(a.height));
    }

    /** The rectangle of an anchor record in its own units. */
    protected Rectangle getAnchorBounds(AnchorRecord anchor) {
        return new Rectangle(anchor.left, anchor.top, anchor.right - anchor.left, anchor.bottom - anchor.top);
    }

    /** The tertiary properties as a property record. */
    private static PropertyRecord asPropertyRecord(PropertyTable t) {
        if (t instanceof PropertyRecord) {
            return (PropertyRecord) t;
        }
        PropertyAtom p = (PropertyAtom) RecordWriter.createRecord(0xF00B);
        p.getHeader().setOptions(t.getHeader().getOptions());
        p.getHeader().setType(t.getType());
        byte[] body = t.toByteArray();
        p.setLength(body.length - 8);
        p.readData(body, 8, body.length - 8);
        return p;
    }

    public void applyFill(Shape2 shape, FillFormat fill) {
        shape.setFill(fill);
    }

    /** The shape's tertiary properties: what they set of rotation, line, shadow and picture. */
    public void applyProperties(PropertyRecord prop, Shape2 shape) {
        DrawingFilter.readShapeEffects(prop, shape);
    }

    /**
     * The client data (0xF011): the placeholder atom, an OLE object's reference, the animation
     * (kept as the shape's animation effect) and interactive actions.
     */
    public void readClientRecord(DrawingRecord record, Shape2 shape) {
        ShowClientData data = (ShowClientData) shape.getClientData();
        for (DrawingRecord r : ((ContainerRecord) record).getChildren()) {
            if (r instanceof PlaceholderAtom) {
                PlaceholderAtom p = (PlaceholderAtom) r;
                shape.setPlaceholderData(new PlaceholderData(p.placeholderType, (int) p.position, p.size));
                data.setImageInfo(new ImageInfo((int) p.position, p.placeholderType | p.size << 8, p.reserved));
            } else if (r instanceof ShapeRecord) {
                data.setShapeRecord((ShapeRecord) r);
                shape.setProperty(Shape2.OLE_OBJECT, Boolean.TRUE);
            } else if (r.getType() == 4116 && r instanceof ContainerRecord) {
                DrawingRecord atom = ((ContainerRecord) r).findChild(4081);
                if (atom instanceof ActionRecord) {
                    data.setDataRecord(atom);
                    shape.setProperty(Shape2.EXTRA_DATA, Boolean.TRUE);
                    ShowDrawingModel m = shape.getDrawingModel() instanceof ShowDrawingModel
                            ? (ShowDrawingModel) shape.getDrawingModel() : new ShowDrawingModel(0);
                    m.setFilter(new FilterRecord((ActionRecord) atom));
                    shape.setDrawingModel(m);
                }
            } else if (r.getType() == 4082) {
                data.setAutoText(true);
            }
        }
    }
}
