// Stand-in for the platform viewer, a blank presentation built as a PPT file: one main master (title and body) and one title slide: written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.drawing.filter.ContainerRecord;
import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.RecordAtom;
import com.tf.drawing.filter.RecordWriter;
import com.tf.drawing.filter.record.AnchorRecord;
import com.tf.drawing.filter.record.DrawingGroupRecord;
import com.tf.drawing.filter.record.GroupShapeRecord;
import com.tf.drawing.filter.record.PropertyTable;
import com.tf.drawing.filter.record.ShapeAtom;
import com.tf.drawing.filter.record.ShapeRecord;
import com.tf.showviewer.filter.record.CoordinateRecord;
import com.tf.showviewer.filter.record.CurrentUserAtom;
import com.tf.showviewer.filter.record.DocumentPropertiesRecord;
import com.tf.showviewer.filter.record.FontEntityAtom;
import com.tf.showviewer.filter.record.IndentAtom;
import com.tf.showviewer.filter.record.PageStyleAtom;
import com.tf.showviewer.filter.record.RatioRecord;
import com.tf.showviewer.filter.record.SlideAtomRecord;
import com.tf.showviewer.filter.record.SlideIdRecord;
import com.tf.showviewer.filter.record.UserEditAtom;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class BlankPresentation {
    private static final int MASTER_ID = 0x80000000;

    private BlankPresentation() {
    }

    /** The compound file bytes of the blank presentation. */
    static byte[] create() throws IOException {
        ByteArrayOutputStream doc = new ByteArrayOutputStream();
        int[] offsets = new int[3];
        for (int i = 0; i < 3; i++) {
            offsets[i] = doc.size();
            ContainerRecord c = i == 0 ? document() : i == 1 ? master() : slide();
            c.updateLength();
            c.write(doc);
        }
        int directory = doc.size();
        RecordAtom dir = (RecordAtom) RecordFactory.create(6002);
        dir.setLength(16);
        dir.data = null;
        dir.getHeader().write(doc);
        RecordWriter.writeInt(doc, 1 | 3 << 20);
        for (int off : offsets) {
            RecordWriter.writeInt(doc, off);
        }
        int edit = doc.size();
        UserEditAtom ue = (UserEditAtom) RecordFactory.create(4085);
        ue.lastSlideIdRef = 256;
        ue.version = 0x03000000L;
        ue.offsetPersistDirectory = directory;
        ue.docPersistIdRef = 1;
        ue.persistIdSeed = 4;
        ue.lastView = 1;
        ue.write(doc);
        CurrentUserAtom cu = (CurrentUserAtom) RecordFactory.create(4086);
        cu.currentEditOffset = edit;
        cu.setRecordLength(24);
        try (POIFSFileSystem fs = new POIFSFileSystem(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            fs.createDocument(new ByteArrayInputStream(doc.toByteArray()), "PowerPoint Document");
            fs.createDocument(new ByteArrayInputStream(cu.toByteArray()), "Current User");
            fs.writeFilesystem(out);
            return out.toByteArray();
        }
    }

    private static ContainerRecord group(int type, DrawingRecord... children) {
        ContainerRecord c = (ContainerRecord) RecordFactory.create(type);
        for (DrawingRecord r : children) {
            c.add(r);
        }
        return c;
    }

    /** Document atom, fonts, the master and slide lists, end of document. */
    private static ContainerRecord document() {
        DocumentPropertiesRecord da = (DocumentPropertiesRecord) RecordFactory.create(1001);
        da.slideSize.width = 5760;
        da.slideSize.height = 4320;
        da.notesSize.width = 4320;
        da.notesSize.height = 5760;
        da.drawingGrid.x = 1;
        da.drawingGrid.y = 2;
        da.sizeFlags = 1;
        da.flag4 = true;
        FontEntityAtom font = (FontEntityAtom) RecordFactory.create(4023);
        font.setFontName("Arial");
        ContainerRecord env = group(1010, group(2005, font), style(4, 5, 18, 0x01000000, false));
        DrawingGroupRecord dgg = (DrawingGroupRecord) RecordWriter.createRecord(0xF006);
        dgg.maxShapeId = 3 * 1024;
        dgg.clusterCount = 3;
        dgg.savedShapes = 8;
        dgg.savedDrawings = 2;
        dgg.clusters = new int[] {1, 4, 2, 4};
        dgg.setLength(32);
        ContainerRecord masters = group(4080, page(2, MASTER_ID));
        masters.getHeader().setOptions(0x1F);
        ContainerRecord slides = group(4080, page(3, 256));
        slides.getHeader().setOptions(0x0F);
        PageStyleAtom view = (PageStyleAtom) RecordFactory.create(1021);
        view.scale = ratio(100);
        view.info = ratio(100);
        view.defaultFlag = 1;
        ContainerRecord list = group(2000, group(1018, RecordFactory.create(1022), view));
        return group(1000, da, env, group(1035, group(0xF000, dgg)), masters, list, slides, RecordFactory.create(1002));
    }

    private static RatioRecord ratio(int percent) {
        RatioRecord r = new RatioRecord();
        r.numeratorX = r.numeratorY = percent;
        r.denominatorX = r.denominatorY = 100;
        return r;
    }

    private static SlideIdRecord page(int persistId, int slideId) {
        SlideIdRecord p = (SlideIdRecord) RecordFactory.create(1011);
        p.persistId = persistId;
        p.slideId = slideId;
        return p;
    }

    /** The main master: its text styles, colour scheme and title and body placeholders. */
    private static ContainerRecord master() {
        SlideAtomRecord sa = (SlideAtomRecord) RecordFactory.create(1007);
        sa.placeholderIds[0] = 1;
        sa.placeholderIds[1] = 2;
        return group(1016, sa, style(0, 1, 44, 0x03000000, false),
                style(1, 5, 32, 0x01000000, true), style(2, 5, 12, 0x01000000, false), style(5, 5, 0, 0, false),
                style(6, 1, 0, 0, false), style(7, 5, 0, 0, false), style(8, 5, 0, 0, false),
                drawing(1, new int[][] {{1, 0, 432, 172, 5328, 1092}, {2, 1, 432, 1152, 5328, 4032}}),
                RecordFactory.create(2032));
    }

    /** The title slide: a centred title and a subtitle, following the master. */
    private static ContainerRecord slide() {
        SlideAtomRecord sa = (SlideAtomRecord) RecordFactory.create(1007);
        sa.placeholderIds[0] = 15;
        sa.placeholderIds[1] = 16;
        sa.masterId = MASTER_ID;
        sa.flags = 7;
        return group(1006, sa, drawing(2, new int[][] {{15, 0, 432, 1342, 5328, 2268}, {16, 1, 864, 2448, 4896, 3552}}),
                RecordFactory.create(2032));
    }

    /**
     * A master text style atom: levels of the size and colour (none when 0), the body's with bullets
     * and margins (the text's left margin 216 master units after the bullet's indent), the title's
     * and the centre body's (a title slide's subtitle) centred, the latter without bullets; types
     * from 5 on name each level.
     */
    private static RecordAtom style(int type, int levels, int size, int color, boolean bullets) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        RecordWriter.writeShort(b, levels);
        for (int i = 0; i < levels; i++) {
            if (type >= 5) {
                RecordWriter.writeShort(b, i);
            }
            RecordWriter.writeInt(b, bullets ? 0x0D81 : type == 0 ? 0x800 : type == 5 ? 0x801 : 0);
            if (bullets) {
                RecordWriter.writeShort(b, 1);
                RecordWriter.writeShort(b, i % 2 == 0 ? 0x2022 : 0x2013);
                RecordWriter.writeShort(b, 0);
                RecordWriter.writeShort(b, 216 * i + 216);
                RecordWriter.writeShort(b, 216 * i);
            } else if (type == 5) {
                RecordWriter.writeShort(b, 0);
                RecordWriter.writeShort(b, 1);
            } else if (type == 0) {
                RecordWriter.writeShort(b, 1);
            }
            RecordWriter.writeInt(b, size == 0 ? 0 : 0x70000);
            if (size != 0) {
                RecordWriter.writeShort(b, 0);
                RecordWriter.writeShort(b, Math.max(12, size - 4 * i));
                RecordWriter.writeInt(b, color);
            }
        }
        RecordAtom a = (RecordAtom) RecordFactory.create(4003);
        a.getHeader().setOptions(type << 4);
        a.readData(b.toByteArray(), 0, b.size());
        a.setLength(b.size());
        return a;
    }

    /**
     * A page's drawing: the group of its placeholders (placeholder type, position, then the
     * rectangle left, top, right, bottom in master units) and its background shape.
     */
    private static ContainerRecord drawing(int id, int[][] placeholders) {
        ShapeRecord dg = (ShapeRecord) RecordWriter.createRecord(0xF008);
        dg.getHeader().setOptions(id << 4);
        dg.shapeCount = placeholders.length + 2;
        dg.lastShapeId = id * 1024L + placeholders.length + 1;
        ContainerRecord spgr = group(0xF003, group(0xF004, RecordWriter.createRecord(0xF009), shape(0, id * 1024L, 5)));
        for (int i = 0; i < placeholders.length; i++) {
            int[] p = placeholders[i];
            AnchorRecord anchor = (AnchorRecord) RecordWriter.createRecord(0xF010);
            anchor.left = p[2];
            anchor.top = p[3];
            anchor.right = p[4];
            anchor.bottom = p[5];
            CoordinateRecord atom = (CoordinateRecord) RecordFactory.create(3011);
            atom.position = p[1];
            atom.placeholderType = p[0];
            IndentAtom header = (IndentAtom) RecordFactory.create(3999);
            header.textType = com.tf.showviewer.doc.drawingmodel.PlaceholderData.textTypeOf(p[0]);
            PropertyTable opt = (PropertyTable) RecordWriter.createRecord(0xF00B);
            opt.setProperty(0x1BF, 0x100000);
            opt.setProperty(0x1FF, 0x80000);
            spgr.add(group(0xF004, shape(1, id * 1024L + 2 + i, 0xA00), opt, anchor, group(0xF011, atom), group(0xF00D, header)));
        }
        PropertyTable fill = (PropertyTable) RecordWriter.createRecord(0xF00B);
        fill.setProperty(0x181, 0x08000000);
        fill.setProperty(0x1BF, 0x100010);
        fill.setProperty(0x1FF, 0x80000);
        ContainerRecord bg = group(0xF004, shape(1, id * 1024L + 1, 0xC00), fill);
        return group(1036, group(0xF002, dg, spgr, bg));
    }

    private static ShapeAtom shape(int type, long id, int flags) {
        ShapeAtom s = (ShapeAtom) RecordWriter.createRecord(0xF00A);
        s.getHeader().setOptions(type << 4 | 2);
        s.shapeId = id;
        s.flags = flags;
        return s;
    }
}
