// Stand-in for the drawing library: turns shapes into records (shape and group containers, atoms, property tables, pictures).
package com.tf.drawing.filter;

import com.tf.drawing.ControlPoint;
import com.tf.drawing.DocumentBase;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.PictureFlags;
import com.tf.drawing.PolyShape;
import com.tf.drawing.ShadowFormat;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeContext;
import com.tf.drawing.filter.record.BoundsRecord;
import com.tf.drawing.filter.record.EscherRecord;
import com.tf.drawing.filter.record.PersistRecord;
import com.tf.drawing.filter.record.PropertyRecord;
import com.tf.drawing.filter.record.ShapeOptions;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class DrawingFilterWriter extends RecordWriter {
    private ByteArrayOutputStream pictures;

    /** The Pictures stream the picture records are written to. */
    public ByteArrayOutputStream getBuffer() {
        if (pictures == null) {
            pictures = new ByteArrayOutputStream();
        }
        return pictures;
    }

    /** The shape's container (0xF004), or for a group its group container (0xF003). */
    public RecordGroup createFilter(Shape2 shape) {
        return writeShape(shape, null);
    }

    private RecordGroup writeShape(Shape2 shape, ShapeContext parent) {
        if (shape instanceof GroupShape) {
            return createGroupFilter((GroupShape) shape, parent, shape.isChild());
        }
        RecordGroup sp = (RecordGroup) createRecord(0xF004);
        sp.add(createOptions(shape));
        PropertyRecord opt = createShapeProperties(shape);
        if (opt != null && opt.getLength() > 0) {
            sp.add(opt);
        }
        add(sp, createObjectFilter(shape));
        add(sp, getDrawingFilter(shape));
        add(sp, getShapeFilter(shape));
        return sp;
    }

    private static void add(RecordGroup c, FilterRecord r) {
        if (r != null) {
            c.add((DrawingRecord) r);
        }
    }

    /**
     * The group container: the group's own shape (group atom, shape atom, anchor), then its
     * children; isTail marks a group nested in another group.
     */
    protected RecordGroup createGroupFilter(GroupShape group, ShapeContext parent, boolean isTail) {
        RecordGroup spgr = (RecordGroup) createRecord(0xF003);
        RecordGroup sp = (RecordGroup) createRecord(0xF004);
        sp.add(createBoundsRecord(group));
        ShapeOptions atom = (ShapeOptions) createRecord(0xF00A);
        atom.shapeId = group.getShapeId();
        atom.flags = 0x201 | (isTail ? 2 : 0) | (group.isFlipH() ? 0x40 : 0) | (group.isFlipV() ? 0x80 : 0);
        sp.add(atom);
        add(sp, createObjectFilter(group));
        spgr.add(sp);
        for (int i = 0; i < group.getChildCount(); i++) {
            spgr.add(writeShape(group.getChild(i), parent));
        }
        return spgr;
    }

    /** The shape atom: type (instance), id and flags (child, flips, connector, anchor, type). */
    protected ShapeOptions createOptions(Shape2 shape) {
        ShapeOptions atom = (ShapeOptions) createRecord(0xF00A);
        int type = shape.getShapeType();
        atom.getHeader().setOptions(type << 4 | 2);
        atom.shapeId = shape.getShapeId();
        atom.flags = 0xA00 | (shape.isChild() ? 2 : 0) | (shape.isFlipH() ? 0x40 : 0) | (shape.isFlipV() ? 0x80 : 0)
                | (type >= 32 && type <= 40 ? 0x100 : 0);
        return atom;
    }

    /** Writes the shape's rotation, text anchor, flow, wrap mode and fit, geometry, fill, line, shadow and picture into the table. */
    public void applyShapeEffects(Shape2 shape, PropertyRecord prop) {
        if (shape.getRotation() != 0) {
            prop.setProperty(4, Math.round(shape.getRotation() * 65536));
        }
        if (shape.getTextFormat().getAnchor() != 0) {
            prop.setProperty(0x87, shape.getTextFormat().getAnchor());
        }
        if (shape.getTextFormat().getTextDirection() != 0) {
            prop.setProperty(0x88, shape.getTextFormat().getTextDirection());
        }
        if (shape.getTextFormat().getWordWrap() != 0) {
            prop.setProperty(0x85, shape.getTextFormat().getWordWrap());
        }
        if (shape.getTextFormat().isAutoFit()) {
            prop.setProperty(0xBF, 0x20002); // the shape fits its text (the flag and its use bit)
        }
        if (shape instanceof PolyShape && shape.hasProperty(PolyShape.POINTS)) {
            writePoints((PolyShape) shape, prop);
        }
        FillFormat fill = shape.getFill();
        if (fill != null) {
            if (fill.getFillType() != 0) {
                prop.setProperty(0x180, fill.getFillType());
            }
            prop.setProperty(0x181, fill.getFillColor().getColor());
            if (fill.getOpacity() < 1) {
                prop.setProperty(0x182, Math.round(fill.getOpacity() * 65536));
            }
            if (fill.hasProperty(FillFormat.BACK_COLOR)) {
                prop.setProperty(0x183, fill.getBackColor().getColor());
            }
            flag(prop, 0x1BF, 0x10, fill.isVisible());
        }
        LineFormat line = shape.getLine();
        if (line != null) {
            prop.setProperty(0x1C0, line.getColor().getColor());
            if (line.getOpacity() < 1) {
                prop.setProperty(0x1C1, Math.round(line.getOpacity() * 65536));
            }
            prop.setProperty(0x1CB, Math.round(line.getWidth() * 12700));
            if (line.getDash() != 0) {
                prop.setProperty(0x1CE, line.getDash());
            }
            flag(prop, 0x1FF, 0x8, line.isVisible());
        }
        ShadowFormat shadow = shape.getShadowFormat();
        if (shadow != null) {
            prop.setProperty(0x201, shadow.getColor().getColor());
            prop.setProperty(0x205, shadow.getOffsetX());
            prop.setProperty(0x206, shadow.getOffsetY());
            flag(prop, 0x23F, 0x2, shadow.isVisible());
        }
        PictureFlags pic = shape.getPictureFlags();
        if (pic != null && pic.getImageIndex() > 0) {
            prop.setProperty(0x4104, pic.getImageIndex());
        }
    }

    /** Sets or clears a bit of a boolean property group, with its "use" bit 16 higher; other bits stay. */
    private static void flag(PropertyRecord prop, int pid, int bit, boolean on) {
        long v = Math.max(0L, prop.getValue(pid)) | (long) bit << 16;
        prop.setProperty(pid, on ? v | bit : v & ~bit);
    }

    /** The points as vertices in a 21600 square, one line path, closed when the shape is filled. */
    private void writePoints(PolyShape shape, PropertyRecord prop) {
        ControlPoint[] cps = shape.getPoints();
        if (cps.length == 0) {
            return;
        }
        Integer[] v = new Integer[cps.length];
        for (int i = 0; i < cps.length; i++) {
            v[i] = (int) Math.round(cps[i].getX() * 21600) & 0xFFFF | (int) Math.round(cps[i].getY() * 21600) << 16;
        }
        boolean closed = shape.getFill() != null && shape.getFill().isVisible();
        Integer[] seg = closed ? new Integer[] {0x4000, cps.length - 1, 0x6001, 0x8000}
                : new Integer[] {0x4000, cps.length - 1, 0x8000};
        IntListRecord segments = new IntListRecord(0x146, seg);
        segments.elementSize = 2;
        IntListRecord vertices = new IntListRecord(0x145, v);
        prop.setProperty(0x142, 21600);
        prop.setProperty(0x143, 21600);
        prop.setProperty(0x144, closed ? 1 : 0);
        prop.setComplexData(0x145, vertices);
        prop.setComplexProperty(0x145, vertices.getDataLength(), true, false);
        prop.setComplexData(0x146, segments);
        prop.setComplexProperty(0x146, segments.getDataLength(), true, false);
    }

    /**
     * The picture record (blip) of an image: type from its bytes (else from the image type),
     * instance, a 16-byte id (the digest of the bytes), tag or metafile header, the bytes.
     */
    protected EscherRecord createEscherRecord(int imageType, byte[] image) {
        int blip = blipType(imageType, image);
        int head = image.length < 22 ? 0 : blip == 7 && image[0] == 'B' ? 14 : blip == 3 && image[0] == (byte) 0xD7 ? 22 : 0;
        byte[] bytes = java.util.Arrays.copyOfRange(image, head, image.length);
        byte[] uid = digest(bytes);
        boolean meta = blip >= 2 && blip <= 4;
        int[] d = new int[16 + (meta ? 34 : 1) + bytes.length];
        int p = 0;
        for (byte b : uid) {
            d[p++] = b & 0xFF;
        }
        if (meta) {
            p = put(d, p, bytes.length) + 24;
            p = put(d, p, bytes.length);
            d[p++] = 0xFE;
            d[p++] = 0xFE;
        } else {
            d[p++] = 0xFF;
        }
        for (byte b : bytes) {
            d[p++] = b & 0xFF;
        }
        EscherRecord r = (EscherRecord) createRecord(0xF018 + blip);
        int[] inst = {0, 0, 0x3D4, 0x216, 0x542, 0x46A, 0x6E0, 0x7A8};
        r.getHeader().setOptions(inst[blip] << 4);
        r.data = d;
        r.finish();
        return r;
    }

    private static int put(int[] d, int p, int v) {
        for (int i = 0; i < 4; i++) {
            d[p++] = v >> (8 * i) & 0xFF;
        }
        return p;
    }

    /** Escher blip type: 2 EMF, 3 WMF, 4 PICT, 5 JPEG, 6 PNG, 7 DIB. */
    static int blipType(int imageType, byte[] b) {
        if (b.length > 4) {
            int m = (b[0] & 0xFF) << 8 | (b[1] & 0xFF);
            if (m == 0xFFD8) {
                return 5;
            }
            if (m == 0x8950) {
                return 6;
            }
            if (m == 0x424D) {
                return 7;
            }
            if (m == 0xD7CD || m == 0x0100 && b[2] == 9 && b[3] == 0) {
                return 3;
            }
            if (b.length > 44 && b[40] == ' ' && b[41] == 'E' && b[42] == 'M' && b[43] == 'F') {
                return 2;
            }
        }
        switch (imageType) {
        case 1: return 5;
        case 2: case 8: case 10: return 3;
        case 6: return 7;
        case 7: return 2;
        default: return 6;
        }
    }

    static byte[] digest(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A pointer to where a picture record was stored: its id and stream offset. */
    protected PersistRecord createPersistRecord(byte[] persistId, int fbPos) {
        PersistRecord r = new PersistRecord();
        r.data = new int[persistId.length];
        for (int i = 0; i < persistId.length; i++) {
            r.data[i] = persistId[i] & 0xFF;
        }
        r.setLength(persistId.length);
        r.offset = fbPos;
        return r;
    }

    /** The shape's anchor record: a client anchor on the page, a child anchor in a group. */
    public abstract FilterRecord createObjectFilter(Shape2 shape);

    /** The group atom: the coordinate space of the group's children. */
    protected abstract BoundsRecord createBoundsRecord(GroupShape group);

    /** The shape's property table (0xF00B). */
    public abstract PropertyRecord createShapeProperties(Shape2 shape);

    /** The shape's client textbox record, or null. */
    public abstract FilterRecord getShapeFilter(Shape2 shape);

    /** The shape's client data record, or null. */
    public abstract FilterRecord getDrawingFilter(Shape2 shape);

    /** The drawing group's default property table. */
    public abstract PropertyRecord createGroupFilterRecord(DocumentBase model);

    /** The largest shape id in use. */
    protected abstract int getRecordType(DocumentBase model);

    /** Number of shape id clusters plus one. */
    protected abstract int getChildCount(DocumentBase model);

    /** Number of shapes saved. */
    protected abstract int getTotalSize(DocumentBase model);

    /** Number of drawings saved. */
    protected abstract int getItemCount(DocumentBase model);

    /** The drawing id of each id cluster. */
    protected abstract int[] getIndexes(DocumentBase model);
}
