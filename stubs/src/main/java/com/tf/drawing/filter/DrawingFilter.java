// Stand-in for the drawing library: builds the drawing records of a document (drawing group, pictures) and its slides, and reads them back.
package com.tf.drawing.filter;

import com.tf.common.imageutil.DxImage;
import com.tf.drawing.ControlPoint;
import com.tf.drawing.Drawing;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.PictureFlags;
import com.tf.drawing.PolyShape;
import com.tf.drawing.ShadowFormat;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeColor;
import com.tf.drawing.TextFormat;
import com.tf.drawing.filter.record.PropertyTable;
import com.tf.drawing.filter.record.BlipStoreEntryRecord;
import com.tf.drawing.filter.record.DrawingGroupRecord;
import com.tf.drawing.filter.record.EscherRecord;
import com.tf.drawing.filter.record.ShapeOptions;
import com.tf.drawing.filter.record.ShapeRecord;
import com.tf.drawing.filter.record.SplitMenuColorsRecord;
import com.tf.drawing.util.GeometryUtil;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

public class DrawingFilter {
    private final DrawingFilterWriter writer;

    public DrawingFilter(DrawingFilterWriter writer) {
        this.writer = writer;
    }

    /**
     * The drawing group container (0xF000): drawing group atom, the picture store (each picture
     * written to the writer's Pictures stream), default properties and split menu colours.
     */
    public RecordGroup createDocumentRecords(DrawingDocument model) {
        RecordGroup dgg = (RecordGroup) RecordWriter.createRecord(0xF000);
        DrawingGroupRecord g = (DrawingGroupRecord) RecordWriter.createRecord(0xF006);
        g.maxShapeId = writer.getRecordType(model);
        g.clusterCount = writer.getChildCount(model);
        g.savedShapes = writer.getTotalSize(model);
        g.savedDrawings = writer.getItemCount(model);
        int[] ids = writer.getIndexes(model);
        g.clusters = new int[2 * ids.length];
        for (int i = 0; i < ids.length; i++) {
            g.clusters[2 * i] = ids[i];
        }
        g.setLength(16 + 4 * g.clusters.length);
        dgg.add(g);
        DrawingDocument.ImageStore images = model.getImageStore();
        if (images != null && images.size() > 0) {
            RecordGroup store = (RecordGroup) RecordWriter.createRecord(0xF001);
            store.getHeader().setOptions(images.size() << 4 | 0xF);
            for (int i = 1; i <= images.size(); i++) {
                store.add(createBlipEntry(images.get(i)));
            }
            dgg.add(store);
        }
        dgg.add(writer.createGroupFilterRecord(model));
        SplitMenuColorsRecord colors = (SplitMenuColorsRecord) RecordWriter.createRecord(0xF11E);
        colors.colors = new int[] {0x0800000D, 0x0800000C, 0x08000017, 0x100000F7};
        dgg.add(colors);
        dgg.updateLength();
        return dgg;
    }

    /** The store entry of a picture, whose record goes to the Pictures stream. */
    private BlipStoreEntryRecord createBlipEntry(DxImage image) {
        BlipStoreEntryRecord e = (BlipStoreEntryRecord) RecordWriter.createRecord(0xF007);
        if (image == null || image.getData() == null) {
            return e;
        }
        ByteArrayOutputStream before = writer.getBuffer();
        int offset = before == null ? 0 : before.size();
        EscherRecord blip = writer.createEscherRecord(image.getType(), image.getData());
        ByteArrayOutputStream out = writer.getBuffer();
        byte[] all = blip.toByteArray();
        int done = out.size() - offset;
        out.write(all, done, all.length - done);
        e.winType = blip.getType() - 0xF018;
        e.macType = e.winType;
        for (int i = 0; i < 16; i++) {
            e.uid[i] = (byte) blip.data[i];
        }
        e.getHeader().setOptions(e.winType << 4 | 2);
        e.size = all.length;
        e.refCount = 1;
        e.offset = writer.createPersistRecord(e.uid, offset).offset;
        return e;
    }

    /**
     * The drawing container (0xF002) of a page: drawing atom (drawing id order + 1), then the
     * group container with the page's group shape and every shape in z-order. Shapes without an
     * id get the next free id of the drawing's range.
     */
    public RecordGroup createSlideRecords(Drawing slide, int order) {
        int dgId = order + 1;
        IShapeList shapes = slide.getShapes();
        long[] next = {dgId * 1024L};
        for (int i = 0; i < shapes.size(); i++) {
            maxId(shapes.get(i), next);
        }
        for (int i = 0; i < shapes.size(); i++) {
            assignIds(shapes.get(i), next);
        }
        RecordGroup dg = (RecordGroup) RecordWriter.createRecord(0xF002);
        ShapeRecord atom = (ShapeRecord) RecordWriter.createRecord(0xF008);
        atom.getHeader().setOptions(dgId << 4);
        RecordGroup spgr = (RecordGroup) RecordWriter.createRecord(0xF003);
        RecordGroup top = (RecordGroup) RecordWriter.createRecord(0xF004);
        top.add(RecordWriter.createRecord(0xF009));
        ShapeOptions sp = (ShapeOptions) RecordWriter.createRecord(0xF00A);
        sp.shapeId = dgId * 1024L;
        sp.flags = 5;
        top.add(sp);
        spgr.add(top);
        int count = 1;
        for (int i = 0; i < shapes.size(); i++) {
            spgr.add(writer.createFilter(shapes.get(i)));
            count += countShapes(shapes.get(i));
        }
        atom.shapeCount = count;
        atom.lastShapeId = next[0];
        dg.add(atom);
        dg.add(spgr);
        dg.updateLength();
        return dg;
    }

    private static void maxId(Shape2 s, long[] next) {
        next[0] = Math.max(next[0], s.getShapeId());
        if (s instanceof GroupShape) {
            for (int i = 0; i < ((GroupShape) s).getChildCount(); i++) {
                maxId(((GroupShape) s).getChild(i), next);
            }
        }
    }

    private static void assignIds(Shape2 s, long[] next) {
        if (s.getShapeId() == 0) {
            s.setShapeId(++next[0]);
        }
        if (s instanceof GroupShape) {
            for (int i = 0; i < ((GroupShape) s).getChildCount(); i++) {
                assignIds(((GroupShape) s).getChild(i), next);
            }
        }
    }

    private static int countShapes(Shape2 s) {
        int n = 1;
        if (s instanceof GroupShape) {
            for (int i = 0; i < ((GroupShape) s).getChildCount(); i++) {
                n += countShapes(((GroupShape) s).getChild(i));
            }
        }
        return n;
    }

    /** The fill a property table describes (as DrawingFilterWriter writes it), or null if it sets none. */
    public static FillFormat readFill(PropertyTable prop) {
        if (prop.getValue(0x181) == -1 && prop.getValue(0x1BF) == -1 && prop.getValue(0x180) == -1) {
            return null;
        }
        FillFormat f = new FillFormat(flag(prop, 0x1BF, 0x10, true));
        if (prop.getValue(0x180) != -1) {
            f.setFillType((int) prop.getValue(0x180));
        }
        if (prop.getValue(0x181) != -1) {
            f.setFillColor(new ShapeColor((int) prop.getValue(0x181)));
        }
        if (prop.getValue(0x182) != -1) {
            f.setOpacity(prop.getValue(0x182) / 65536.0);
        }
        if (prop.getValue(0x183) != -1) {
            f.setBackColor(new ShapeColor((int) prop.getValue(0x183)));
        }
        return f;
    }

    /**
     * Sets the rotation, points, line, shadow, text anchor, flow, wrap mode and fit and picture a property table describes on the shape;
     * the file holds a shape turned by 45-135 or 225-315 degrees with its anchor turned, which is turned back.
     */
    public static void readShapeEffects(PropertyTable prop, Shape2 shape) {
        if (prop.getValue(4) != -1) {
            shape.setRotation((int) prop.getValue(4) / 65536.0);
            if (GeometryUtil.isRotated(shape.getRotation())) {
                Rectangle r = shape.getBounds();
                GeometryUtil.rotateBounds(r);
                shape.setBounds(r);
            }
        }
        if (prop.getValue(0x1C0) != -1 || prop.getValue(0x1FF) != -1 || prop.getValue(0x1CB) != -1) {
            LineFormat l = new LineFormat();
            l.setVisible(flag(prop, 0x1FF, 0x8, true));
            if (prop.getValue(0x1C0) != -1) {
                l.setColor(new ShapeColor((int) prop.getValue(0x1C0)));
            }
            if (prop.getValue(0x1C1) != -1) {
                l.setOpacity(prop.getValue(0x1C1) / 65536.0);
            }
            if (prop.getValue(0x1CB) != -1) {
                l.setWidth(prop.getValue(0x1CB) / 12700.0);
            }
            if (prop.getValue(0x1CE) != -1) {
                l.setDash((int) prop.getValue(0x1CE));
            }
            shape.setLineFormat(l);
        }
        if (prop.getValue(0x23F) != -1 || prop.getValue(0x201) != -1) {
            ShadowFormat sh = new ShadowFormat();
            sh.setVisible(flag(prop, 0x23F, 0x2, false));
            if (prop.getValue(0x201) != -1) {
                sh.setColor(new ShapeColor((int) prop.getValue(0x201)));
            }
            sh.setOffset((int) Math.max(0, prop.getValue(0x205)), (int) Math.max(0, prop.getValue(0x206)));
            shape.setShadowFormat(sh);
        }
        if (prop.getValue(0x87) > 0) {
            shape.getTextFormat().setAnchor((int) prop.getValue(0x87));
        }
        if (prop.getValue(0x88) > 0) {
            shape.getTextFormat().setProperty(TextFormat.DIRECTION, (int) prop.getValue(0x88));
        }
        if (prop.getValue(0x85) > 0) {
            shape.getTextFormat().setWordWrap((int) prop.getValue(0x85));
        }
        if (prop.getValue(0xBF) != -1 && (prop.getValue(0xBF) & 2) != 0) {
            shape.getTextFormat().setAutoFit(1);
        }
        if (prop.getValue(0x104) > 0) {
            PictureFlags p = new PictureFlags();
            p.setImageIndex((int) prop.getValue(0x104));
            shape.setPictureFlags(p);
        }
        Object v = prop.getComplexValue(0x145);
        if (shape instanceof PolyShape && v instanceof PropertyArray) {
            PropertyArray a = (PropertyArray) v;
            long l = Math.max(0, prop.getValue(0x140)), t = Math.max(0, prop.getValue(0x141));
            long r = prop.getValue(0x142) == -1 ? 21600 : prop.getValue(0x142);
            long b = prop.getValue(0x143) == -1 ? 21600 : prop.getValue(0x143);
            ControlPoint[] cps = new ControlPoint[a.size()];
            for (int i = 0; i < cps.length; i++) {
                int xy = (Integer) a.get(i);
                cps[i] = new ControlPoint(((short) xy - l) / (double) Math.max(1, r - l),
                        ((short) (xy >> 16) - t) / (double) Math.max(1, b - t));
            }
            ((PolyShape) shape).setPoints(cps);
        }
    }

    /** A bit of a boolean property group when its "use" bit is set, else the default. */
    private static boolean flag(PropertyTable prop, int pid, int bit, boolean def) {
        long v = prop.getValue(pid);
        return v == -1 || (v & (long) bit << 16) == 0 ? def : (v & bit) != 0;
    }

    /**
     * The picture of the blip record at offset in a Pictures stream: bitmap bytes (a DIB gets its
     * file header back) or metafile bytes (inflated when compressed); null if there is none.
     */
    public static DxImage readPicture(byte[] pictures, int offset) {
        if (pictures == null || offset < 0 || offset + 8 > pictures.length) {
            return null;
        }
        RecordHeader h = RecordHeader.read(pictures, offset);
        int blip = h.getType() - 0xF018;
        int len = (int) Math.min(h.getLength(), pictures.length - offset - 8);
        if (blip < 2 || blip > 7 || len < 17) {
            return null;
        }
        int p = offset + 8 + ((h.getOptions() >> 4 & 1) == 1 ? 32 : 16);
        int end = offset + 8 + len;
        byte[] img;
        if (blip <= 4) {
            int size = BaseRecord.i32(pictures, p);
            boolean deflated = pictures[p + 32] == 0;
            byte[] raw = java.util.Arrays.copyOfRange(pictures, p + 34, end);
            img = raw;
            if (deflated) {
                try {
                    Inflater inf = new Inflater();
                    inf.setInput(raw);
                    img = new byte[size];
                    int n = inf.inflate(img);
                    inf.end();
                    img = java.util.Arrays.copyOf(img, n);
                } catch (java.util.zip.DataFormatException e) {
                    img = raw;
                }
            }
        } else {
            img = java.util.Arrays.copyOfRange(pictures, p + 1, end);
            if (blip == 7) {
                byte[] bmp = new byte[14 + img.length];
                bmp[0] = 'B';
                bmp[1] = 'M';
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                RecordWriter.writeInt(o, bmp.length);
                RecordWriter.writeInt(o, 0);
                int colors = BaseRecord.i32(img, 32), bits = BaseRecord.u16(img, 14);
                RecordWriter.writeInt(o, 14 + BaseRecord.i32(img, 0)
                        + 4 * (colors != 0 ? colors : bits <= 8 ? 1 << bits : 0));
                System.arraycopy(o.toByteArray(), 0, bmp, 2, 12);
                System.arraycopy(img, 0, bmp, 14, img.length);
                img = bmp;
            }
        }
        int[] types = {0, 0, 7, 2, 2, 1, 0, 6};
        return new DxImage(img, types[blip]);
    }
}
