/*
 * Builds an in-memory record tree for a note master. The root container holds a header atom, a
 * shape group and an eight-entry color scheme, and record lengths are filled in once the tree is
 * complete. There are two entry points. One builds a fixed layout with six level shapes. The other
 * takes its header id and a single text shape from a Slide's SlideInfo. Every shape takes its id
 * from the shared nextId counter, so each group's lastShapeId is computed before any id is handed
 * out. A level number drives parallel switches that pick the properties, rectangle, bullet and
 * text of each shape.
 */
package com.tf.show.filter.write;

import com.tf.drawing.filter.RecordAtom;
import com.tf.drawing.filter.RecordContainer;
import com.tf.drawing.filter.RecordWriter;
import com.tf.drawing.filter.record.BinaryDataAtom;
import com.tf.drawing.filter.record.PropertyAtom;
import com.tf.drawing.filter.record.ShapeAtom;
import com.tf.drawing.filter.record.ShapeGeometry;
import com.tf.drawing.filter.record.ShapeRecord;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideInfo;
import com.tf.showviewer.doc.drawingmodel.DrawingModelHandler;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.filter.AtomFactory;
import com.tf.showviewer.filter.FlagUtil;
import com.tf.showviewer.filter.ShowFilter;
import com.tf.showviewer.filter.record.BulletRecord;
import com.tf.showviewer.filter.record.ColorSchemeRecord;
import com.tf.showviewer.filter.record.IndentAtom;
import com.tf.showviewer.filter.record.SlideHeaderAtom;
import com.tf.showviewer.filter.record.TabStopAtom;
import com.tf.showviewer.filter.record.TextCharsAtom;
import com.tf.showviewer.filter.record.TextRulerAtom;

import java.io.CharArrayWriter;
import java.lang.reflect.Array;

public class NoteMasterBuilder implements ShowFilter, DrawingModelHandler {

    /**
     * Next shape id to hand out. Both allocId and createLevelStyle advance it, and the placeholder
     * builders read it before allocating to derive lastShapeId, so every id taken in one build is
     * consecutive.
     */
    private int nextId;

    public NoteMasterBuilder(int index) {
        // Gives each index a block of 1024 ids. For example, index 2 starts at 2048 and index 3 at
        // 3072, so builds from different indices stay apart as long as each takes fewer than 1024
        // ids.
        nextId = index * 1024;
    }

    private int allocId() {
        // Post-increment: returns the current id, then moves the counter on by one.
        return nextId++;
    }

    /**
     * Builds the fixed layout in the order header, placeholder group, color scheme. Starting with
     * nextId at 2048, the group shape takes 2048, the footer's shape0 takes 2049, and the six
     * level shapes take 2050 to 2055, leaving nextId at 2056.
     */
    public RecordContainer createNoteMaster(int slideIndex) {
        RecordContainer noteMaster;
        SlideHeaderAtom header;
        RecordContainer placeHolderGroup;
        ColorSchemeRecord colorScheme;
        noteMaster = (RecordContainer) AtomFactory.create(0x3f0);
        header = createHeaderRecord();
        placeHolderGroup = createPlaceholderGroup(slideIndex);
        colorScheme = createColorScheme();
        noteMaster.addChild(header);
        noteMaster.addChild(placeHolderGroup);
        noteMaster.addChild(colorScheme);
        // Called only after all three children and their subtrees exist, so the computed lengths
        // cover every nested record; adding children afterwards would leave the stored lengths
        // stale.
        RecordWriter.updateLengths(noteMaster);
        return noteMaster;
    }

    /**
     * Same root layout as createNoteMaster, but the header carries the slide's id and the shape
     * group holds one styled level shape plus one note shape holding the slide name. With nextId
     * at 2048 this uses ids 2048 to 2051. The slide and its SlideInfo must be non-null, since both
     * are dereferenced before any record is made.
     */
    public RecordContainer createNoteMasterFromDoc(Slide slide, int slideIndex) {

        // get the information of the slide
        SlideInfo slideInfo = slide.getSlideInfo();

        RecordContainer noteMaster;
        SlideHeaderAtom header;
        RecordContainer placeHolderGroup;
        ColorSchemeRecord colorScheme;
        noteMaster = (RecordContainer) AtomFactory.create(0x3f0);
        header = createHeaderRecordFromDoc(slideInfo);
        placeHolderGroup = createPlaceholderGroupFromDoc(slideInfo, slideIndex);
        colorScheme = createColorScheme();
        noteMaster.addChild(header);
        noteMaster.addChild(placeHolderGroup);
        noteMaster.addChild(colorScheme);
        RecordWriter.updateLengths(noteMaster);
        return noteMaster;
    }

    private SlideHeaderAtom createHeaderRecord() {
        SlideHeaderAtom header = (SlideHeaderAtom) AtomFactory.create(0x3f1);
        // The fixed header passes Integer.MIN_VALUE and 0 where the slide-based header passes the
        // slide id and 7. The third value, 0x300d, is the same in both.
        header.setValues(-2147483648, 0, 0x300d);
        return header;
    }

    /**
     * Builds the shape group for the fixed layout. It holds a group record, the footer container
     * with the level shapes, and a final shape container whose atom and property atom are created
     * here.
     */
    private RecordContainer createPlaceholderGroup(int index) {
        RecordContainer spgr;
        RecordContainer groupShape;
        ShapeRecord group;
        RecordContainer shape;
        ShapeAtom shapeAtom;
        RecordContainer clientData;
        PropertyAtom property;
        groupShape = (RecordContainer) AtomFactory.create(0x40c);
        spgr = (RecordContainer) AtomFactory.create(0xf002);
        group = (ShapeRecord) RecordWriter.createRecord(0xf008);
        // The instance is derived from the slide index passed in, not from the constructor's
        // index. For example, slideIndex 0 gives 16 and slideIndex 2 gives 48.
        group.getHeader().setInstance((index + 1) * 16);
        group.shapeCount = 7L;
        // Read before any id is allocated. This build takes eight ids (this shape, the footer's
        // shape0, and six level shapes), so the last one handed out is nextId + 7.
        group.lastShapeId = nextId + 7;
        shape = (RecordContainer) AtomFactory.create(0xf004);
        shapeAtom = (ShapeAtom) RecordWriter.createRecord(0xf00a);
        // Allocated before createFooterGroup runs, so this shape gets the lowest id in the group
        // and the footer's shapes follow it.
        shapeAtom.shapeId = allocId();
        shapeAtom.flags = 0xc00L;
        clientData = createFooterGroup();
        property = (PropertyAtom) RecordWriter.createRecord(0xf00b);
        property.setProperty(0x181, 0x8000000L);
        property.setProperty(0x183, 0x8000005L);
        property.setProperty(0x193, 0x68bddeL);
        property.setProperty(0x194, 0x8b9f8eL);
        property.setProperty(0x1bf, 0x120012L);
        property.setProperty(0x1ff, 0x80000L);
        property.setProperty(0x304, 9L);
        property.setProperty(0x33f, 0x10001L);
        // The property atoms here keep the instance at count * 16 + 3 and the length at count * 6.
        // With 8 properties that gives 0x83 and 0x30 (48), so adding or removing a property means
        // changing both.
        property.getHeader().setInstance(0x83);
        property.setLength(0x30L);
        shape.addChild(shapeAtom);
        shape.addChild(property);
        // Children go in as group record, footer container, then the group's own shape. The shape
        // ids read in that order are not ascending, because this last shape took its id first.
        spgr.addChild(group);
        spgr.addChild(clientData);
        spgr.addChild(shape);
        groupShape.addChild(spgr);
        return groupShape;
    }

    /**
     * Builds the container for the fixed layout. It holds a shape container with a 16-byte data
     * atom and a shape atom (flags 5, instance 2), followed by six level shapes. Each step takes
     * one id from nextId in the order it runs.
     */
    private RecordContainer createFooterGroup() {
        RecordContainer footerGroup;
        RecordContainer notusedRec;
        BinaryDataAtom binaryDataAtom;
        ShapeAtom shape0;
        int i;
        footerGroup = (RecordContainer) RecordWriter.createRecord(0xf003);
        notusedRec = (RecordContainer) RecordWriter.createRecord(0xf004);
        binaryDataAtom = (BinaryDataAtom) RecordWriter.createRecord(0xf009);
        // The data atom always carries 16 bytes, all zero.
        binaryDataAtom.data = new byte[16];
        for (i = 0; i < 16; i++) {
            binaryDataAtom.data[i] = 0;
        }
        shape0 = (ShapeAtom) RecordWriter.createRecord(0xf00a);
        shape0.shapeId = allocId();
        shape0.flags = 5L;
        shape0.getHeader().setInstance(2);
        notusedRec.addChild(binaryDataAtom);
        notusedRec.addChild(shape0);
        footerGroup.addChild(notusedRec);
        // Levels are added in the order 10, 7, 5, 6, 9, 8, and each createLevelGroup call takes
        // the next id. Level 10 therefore gets the lowest id and level 8 the highest.
        footerGroup.addChild(createLevelGroup(10));
        footerGroup.addChild(createLevelGroup(7));
        footerGroup.addChild(createLevelGroup(5));
        footerGroup.addChild(createLevelGroup(6));
        footerGroup.addChild(createLevelGroup(9));
        footerGroup.addChild(createLevelGroup(8));
        return footerGroup;
    }

    private SlideHeaderAtom createHeaderRecordFromDoc(SlideInfo slideInfo) {
        SlideHeaderAtom header = (SlideHeaderAtom) AtomFactory.create(0x3f1);
        // The slide id goes in as the first header value, and 7 replaces the fixed builder's 0.
        header.setValues(slideInfo.getId(), 7, 0x300d);
        return header;
    }

    /**
     * Mirrors createPlaceholderGroup property for property. The only differences are the shape
     * count and lastShapeId, and the footer built from the slide info.
     */
    private RecordContainer createPlaceholderGroupFromDoc(SlideInfo slideInfo, int index) {
        RecordContainer spgr;
        RecordContainer groupShape;
        ShapeRecord group;
        RecordContainer shape;
        ShapeAtom shapeAtom;
        RecordContainer clientData;
        PropertyAtom property;
        groupShape = (RecordContainer) AtomFactory.create(0x40c);
        spgr = (RecordContainer) AtomFactory.create(0xf002);
        group = (ShapeRecord) RecordWriter.createRecord(0xf008);
        group.getHeader().setInstance((index + 1) * 16);
        group.shapeCount = 3L;
        // Four ids are taken here (this shape, shape0, the level 11 shape and the note shape), so
        // the last is nextId + 3.
        group.lastShapeId = nextId + 3;
        shape = (RecordContainer) AtomFactory.create(0xf004);
        shapeAtom = (ShapeAtom) RecordWriter.createRecord(0xf00a);
        shapeAtom.shapeId = allocId();
        shapeAtom.flags = 0xc00L;
        clientData = createFooterGroupFromDoc(slideInfo);
        property = (PropertyAtom) RecordWriter.createRecord(0xf00b);
        property.setProperty(0x181, 0x8000000L);
        property.setProperty(0x183, 0x8000005L);
        property.setProperty(0x193, 0x68bddeL);
        property.setProperty(0x194, 0x8b9f8eL);
        property.setProperty(0x1bf, 0x120012L);
        property.setProperty(0x1ff, 0x80000L);
        property.setProperty(0x304, 9L);
        property.setProperty(0x33f, 0x10001L);
        property.getHeader().setInstance(0x83);
        property.setLength(0x30L);
        shape.addChild(shapeAtom);
        shape.addChild(property);
        spgr.addChild(group);
        spgr.addChild(clientData);
        spgr.addChild(shape);
        groupShape.addChild(spgr);
        return groupShape;
    }

    /**
     * Like createFooterGroup, but after the 16-byte data holder it adds only the level 11 shape
     * and one note shape whose text is the slide name.
     */
    private RecordContainer createFooterGroupFromDoc(SlideInfo slideInfo) {
        RecordContainer footerGroup;
        RecordContainer notusedRec;
        BinaryDataAtom binaryDataAtom;
        ShapeAtom shape0;
        int i;
        footerGroup = (RecordContainer) RecordWriter.createRecord(0xf003);
        notusedRec = (RecordContainer) RecordWriter.createRecord(0xf004);
        binaryDataAtom = (BinaryDataAtom) RecordWriter.createRecord(0xf009);
        binaryDataAtom.data = new byte[16];
        for (i = 0; i < 16; i++) {
            binaryDataAtom.data[i] = 0;
        }
        shape0 = (ShapeAtom) RecordWriter.createRecord(0xf00a);
        shape0.shapeId = allocId();
        shape0.flags = 5L;
        shape0.getHeader().setInstance(2);
        notusedRec.addChild(binaryDataAtom);
        notusedRec.addChild(shape0);
        footerGroup.addChild(notusedRec);
        footerGroup.addChild(createLevelGroup(11));
        // If getName returns null or an empty string, createTextContent yields no chars atom. The
        // note's text container then holds only its indent atom, but the shape still takes an id.
        footerGroup.addChild(createNoteFromText(slideInfo.getName()));
        return footerGroup;
    }

    /**
     * Builds one level shape from the per-level helpers. Each shape gets, in order, a shape atom,
     * a property atom, a rectangle and a container holding a bullet record, followed by a text
     * container for levels that have one. A single id is taken, inside createLevelStyle.
     */
    private RecordContainer createLevelGroup(int level) {
        RecordContainer shape;
        ShapeAtom shapeAtom;
        PropertyAtom property;
        ShapeGeometry shapeGeometry;
        RecordContainer bulletRec;
        RecordContainer textContentRec;
        shape = (RecordContainer) AtomFactory.create(0xf004);
        // Add the level style.
        shapeAtom = createLevelStyle();
        // Add the property atom.
        property = createLevelBullets(level);
        // Add the geometry of the level.
        shapeGeometry = createLevelGeometry(level);
        // Add the bullet style.
        bulletRec = createLevelTextContent(level);
        textContentRec = null;
        // Levels 6 to 10 and 12 get a text container. Any other level, including 5 and 11 as used
        // by the footers, ends with four children and no text.
        switch (level) {
        case 100:
            break;
        case 10:
        case 9:
        case 8:
        case 7:
        case 6:
            textContentRec = createLevelText(level);
            break;
        case 12:
            // Add the text content.
            textContentRec = createLevelText(12);
            break;
        }
        shape.addChild(shapeAtom);
        shape.addChild(property);
        shape.addChild(shapeGeometry);
        shape.addChild(bulletRec);
        if (textContentRec != null) {
            shape.addChild(textContentRec);
        }
        return shape;
    }

    /**
     * Takes its id by incrementing nextId directly, which has the same effect as allocId. Flags
     * are 0xa00, where the group shapes use 0xc00.
     */
    private ShapeAtom createLevelStyle() {
        ShapeAtom shapeAtom = (ShapeAtom) RecordWriter.createRecord(0xf00a);
        shapeAtom.flags = 0xa00L;
        shapeAtom.shapeId = nextId++;
        return shapeAtom;
    }

    /**
     * Each case sets a fixed group of properties and then the matching instance and length. For
     * example, 9 properties give instance 0x93 and length 54, and 5 properties give 0x53 and 30. A
     * level with no case returns an atom with no properties and no instance or length set here.
     */
    private PropertyAtom createLevelBullets(int level) {
        PropertyAtom property;
        property = (PropertyAtom) RecordWriter.createRecord(0xf00b);
        switch (level) {
        case 100:
            property.setProperty(0x85, 0x2L);
            property.setProperty(0x87, 0x1L);
            property.setProperty(0x181, 0x8000004L);
            property.setProperty(0x183, 0x8000000L);
            property.setProperty(0x1bf, 0x100001L);
            property.setProperty(0x1c0, 0x8000001L);
            property.setProperty(0x1ff, 0x80008L);
            property.setProperty(0x201, 0x8000002L);
            property.getHeader().setInstance(0x83);
            property.setLength(48L);
            break;
        case 10:
            property.setProperty(0x7f, 0x50001L);
            property.setProperty(0x80, 0x1c20d70L);
            property.setProperty(0x181, 0x8000004L);
            property.setProperty(0x183, 0x8000000L);
            property.setProperty(0x1bf, 0x110001L);
            property.setProperty(0x1c0, 0x8000001L);
            property.setProperty(0x1ff, 0x90001L);
            property.setProperty(0x201, 0x8000002L);
            property.getHeader().setInstance(0x83);
            property.setLength(48L);
            break;
        case 9:
            property.setProperty(0x7f, 0x50001L);
            property.setProperty(0x80, 0x1c21b5cL);
            property.setProperty(0x87, 0x2L);
            property.setProperty(0x181, 0x8000004L);
            property.setProperty(0x183, 0x8000000L);
            property.setProperty(0x1bf, 0x110001L);
            property.setProperty(0x1c0, 0x8000001L);
            property.setProperty(0x1ff, 0x90001L);
            property.setProperty(0x201, 0x8000002L);
            property.getHeader().setInstance(0x93);
            property.setLength(54L);
            break;
        case 8:
            property.setProperty(0x7f, 0x50001L);
            property.setProperty(0x80, 0x1c20ef0L);
            property.setProperty(0x87, 0x2L);
            property.setProperty(0x181, 0x8000004L);
            property.setProperty(0x183, 0x8000000L);
            property.setProperty(0x1bf, 0x110001L);
            property.setProperty(0x1c0, 0x8000001L);
            property.setProperty(0x1ff, 0x90001L);
            property.setProperty(0x201, 0x8000002L);
            property.getHeader().setInstance(0x93);
            property.setLength(54L);
            break;
        case 7:
            property.setProperty(0x7f, 0x50001L);
            property.setProperty(0x80, 0xd77c60L);
            property.setProperty(0x181, 0x8000004L);
            property.setProperty(0x183, 0x8000000L);
            property.setProperty(0x1bf, 0x110001L);
            property.setProperty(0x1c0, 0x8000001L);
            property.setProperty(0x1ff, 0x90001L);
            property.setProperty(0x201, 0x8000002L);
            property.getHeader().setInstance(0x83);
            property.setLength(48L);
            break;
        case 6:
            property.setProperty(0x7f, 0x50001L);
            property.setProperty(0x80, 0x1c21330L);
            property.setProperty(0x181, 0x8000004L);
            property.setProperty(0x183, 0x8000000L);
            property.setProperty(0x1bf, 0x110001L);
            property.setProperty(0x1c0, 0x8000001L);
            property.setProperty(0x1ff, 0x90001L);
            property.setProperty(0x201, 0x8000002L);
            property.getHeader().setInstance(0x83);
            property.setLength(48L);
            break;
        case 12:
            property.setProperty(0x7f, 0x50001L);
            property.setProperty(0x80, 0x1c21330L);
            property.setProperty(0x1bf, 0x10000L);
            property.setProperty(0x1ff, 0x10000L);
            property.setProperty(0x301, 0xc05L);
            property.getHeader().setInstance(0x53);
            property.setLength(30L);
            break;
        case 11:
            property.setProperty(0x7f, 0x40004L);
            property.setProperty(0x1bf, 0x10001L);
            property.setProperty(0x1ff, 0x10001L);
            property.setProperty(0x301, 0xc04L);
            property.getHeader().setInstance(0x43);
            property.setLength(24L);
            break;
        case 5:
            property.setProperty(0x7f, 0x40004L);
            property.setProperty(0x87, 0x1L);
            property.setProperty(0x17f, 0x10000L);
            property.setProperty(0x1bf, 0x110011L);
            property.setProperty(0x1ff, 0x90008L);
            property.setProperty(0x23f, 0x10001L);
            property.getHeader().setInstance(0x63);
            property.setLength(36L);
            break;
        }
        return property;
    }

    /**
     * The length is fixed at 8 for every level. Levels 10, 7, 9 and 8 are four boxes of the same
     * size, 0x750 (1872) wide by 0x120 (288) tall, at the top-left, top-right, bottom-left and
     * bottom-right.
     */
    private ShapeGeometry createLevelGeometry(int level) {
        ShapeGeometry shapeGeometry;
        shapeGeometry = (ShapeGeometry) RecordWriter.createRecord(0xf010);
        shapeGeometry.setLength(8L);
        switch (level) {
        case 100:
            // Unlike the other cases, this one writes eight raw bytes into data and leaves top,
            // left, right and bottom untouched.
            shapeGeometry.data[0] = 0x10;
            shapeGeometry.data[1] = 0xb;
            shapeGeometry.data[2] = 0x50;
            shapeGeometry.data[3] = 1;
            shapeGeometry.data[4] = -48;
            shapeGeometry.data[5] = 5;
            shapeGeometry.data[6] = -32;
            shapeGeometry.data[7] = 0xd;
            break;
        case 10:
            shapeGeometry.top = 0;
            shapeGeometry.left = 0;
            shapeGeometry.right = 0x750;
            shapeGeometry.bottom = 0x120;
            break;
        case 9:
            // Same height as level 10, since 0x167f - 0x155f = 0x120 (288). The box is placed
            // lower on the page.
            shapeGeometry.top = 0x155f;
            shapeGeometry.left = 0;
            shapeGeometry.right = 0x750;
            shapeGeometry.bottom = 0x167f;
            break;
        case 8:
            // Right column: 0x10df - 0x98f = 0x750 (1872), the same width as the left column's
            // boxes.
            shapeGeometry.top = 0x155f;
            shapeGeometry.left = 0x98f;
            shapeGeometry.right = 0x10df;
            shapeGeometry.bottom = 0x167f;
            break;
        case 7:
            shapeGeometry.top = 0;
            shapeGeometry.left = 0x98f;
            shapeGeometry.right = 0x10df;
            shapeGeometry.bottom = 0x120;
            break;
        case 6:
            // Levels 6 and 12 share this rectangle, 0xa80 (2688) wide by 0xa20 (2592) tall. Levels
            // 5 and 11 below share another one.
            shapeGeometry.top = 0xab0;
            shapeGeometry.left = 0x1b0;
            shapeGeometry.right = 0xf30;
            shapeGeometry.bottom = 0x14d0;
            break;
        case 12:
            shapeGeometry.top = 0xab0;
            shapeGeometry.left = 0x1b0;
            shapeGeometry.right = 0xf30;
            shapeGeometry.bottom = 0x14d0;
            break;
        case 5:
            shapeGeometry.top = 0x1b0;
            shapeGeometry.left = 0x2d0;
            shapeGeometry.right = 0xe10;
            shapeGeometry.bottom = 0xa20;
            break;
        case 11:
            shapeGeometry.top = 0x1b0;
            shapeGeometry.left = 0x2d0;
            shapeGeometry.right = 0xe10;
            shapeGeometry.bottom = 0xa20;
            break;
        }
        return shapeGeometry;
    }

    /**
     * Wraps the level's bullet record in its own container. This container is the fourth child of
     * every level shape and note shape.
     */
    private RecordContainer createLevelTextContent(int level) {
        RecordContainer textContentRec;
        BulletRecord bulletRec;
        textContentRec = (RecordContainer) AtomFactory.create(0xf011);
        bulletRec = createBulletStyle(level);
        textContentRec.addChild(bulletRec);
        return textContentRec;
    }

    /**
     * Every bullet record gets flags 0xf100 and keeps the level it was built for. Position and
     * style vary by level, for example level 8 gets position 5 with style 2. Levels with no case
     * keep whatever defaults the factory set.
     */
    private BulletRecord createBulletStyle(int level) {
        BulletRecord bulletRecord = (BulletRecord) AtomFactory.create(0xbc3);
        bulletRecord.level = level;
        bulletRecord.flags = 0xf100;
        switch (level) {
        case 11:
            bulletRecord.position = 0L;
            bulletRecord.style = 0;
            break;
        case 5:
            bulletRecord.position = 2L;
            bulletRecord.style = 0;
            break;
        case 6:
            bulletRecord.position = 3L;
            bulletRecord.style = 2;
            break;
        case 8:
            bulletRecord.position = 5L;
            bulletRecord.style = 2;
            break;
        case 9:
            bulletRecord.position = 4L;
            bulletRecord.style = 2;
            break;
        case 7:
            bulletRecord.position = 1L;
            bulletRecord.style = 0;
            break;
        case 10:
            bulletRecord.position = 0L;
            bulletRecord.style = 2;
            break;
        case 12:
            bulletRecord.position = 1L;
            bulletRecord.style = 0;
            break;
        }
        return bulletRecord;
    }

    /**
     * Collects a level's text atoms and adds them in a fixed order: indent, chars, tab stops,
     * format atom, ruler. Absent ones are skipped. Level 7 gets indent type 4, a single '*', the
     * 22-entry tab stops and a 0xff8 atom. Level 6 gets indent type 2, the five-line master text
     * and a ruler. Level 9 has no chars atom.
     */
    private RecordContainer createLevelText(int level) {
        RecordContainer textRec;
        TextCharsAtom textCharsAtom;
        TabStopAtom tabStopAtom;
        RecordAtom recordAtom;
        TextRulerAtom textRulerAtom;
        IndentAtom indentAtom;
        textRec = (RecordContainer) AtomFactory.create(0xf00d);
        textCharsAtom = null;
        tabStopAtom = null;
        recordAtom = null;
        textRulerAtom = null;
        indentAtom = createLevelParagraph(level);
        textCharsAtom = createLevelTextContent2(level);
        tabStopAtom = createLevelTabStops(level);
        switch (level) {
        case 6:
            textRulerAtom = createMasterText();
            break;
        case 7:
        case 8:
        case 9:
        case 10:
            recordAtom = createLevelFormat(level);
            break;
        }
        if (indentAtom != null) {
            textRec.addChild(indentAtom);
        }
        if (textCharsAtom != null) {
            textRec.addChild(textCharsAtom);
        }
        if (tabStopAtom != null) {
            textRec.addChild(tabStopAtom);
        }
        if (recordAtom != null) {
            textRec.addChild(recordAtom);
        }
        if (textRulerAtom != null) {
            textRec.addChild(textRulerAtom);
        }
        return textRec;
    }

    /**
     * Always returns an atom, so every text container starts with one. Level 5 and levels without
     * a case keep the factory's default textType.
     */
    private IndentAtom createLevelParagraph(int level) {
        IndentAtom indentAtom = (IndentAtom) AtomFactory.create(0xf9f);
        switch (level) {
        case 5:
            break;
        case 6:
        case 12:
            indentAtom.textType = 2;
            break;
        case 7:
        case 8:
        case 9:
        case 10:
            indentAtom.textType = 4;
            break;
        }
        return indentAtom;
    }

    /**
     * Returns null for any level without a case, including 9. Callers then skip the chars atom.
     */
    private TextCharsAtom createLevelTextContent2(int level) {
        TextCharsAtom textCharsAtom;
        textCharsAtom = null;
        switch (level) {
        case 5:
            break;
        case 6:
            textCharsAtom = (TextCharsAtom) AtomFactory.create(0xfa0);
            // Joins the five localized level strings with four newlines. createMasterText
            // describes this text as runs, so the two must stay in step when a string is added or
            // removed.
            textCharsAtom.chars = FlagUtil.toCharArray(new StringBuffer().append(ResourceManager.getString("IDS_NOTEMASTER_CLICKTOEDITMASTERTEXT")).append("\n").append(ResourceManager.getString("IDS_NOTEMASTER_SECONDLEVEL")).append("\n").append(ResourceManager.getString("IDS_NOTEMASTER_THIRDLEVEL")).append("\n").append(ResourceManager.getString("IDS_NOTEMASTER_FORTHLEVEL")).append("\n").append(ResourceManager.getString("IDS_NOTEMASTER_FIFTHLEVEL")).toString());
            // The length is twice the char count. For example, 30 chars give a length of 60; the
            // '*' case below gives 1 char and length 2.
            textCharsAtom.setLength(Array.getLength(textCharsAtom.chars) * 2);
            break;
        case 7:
        case 8:
        case 10:
            textCharsAtom = (TextCharsAtom) AtomFactory.create(0xfa0);
            textCharsAtom.chars = new char[1];
            textCharsAtom.chars[0] = '*';
            textCharsAtom.setLength(2L);
            break;
        }
        return textCharsAtom;
    }

    /**
     * Levels 7 and 8 get the 22-entry array with length 0x16 (22), and levels 9 and 10 get the
     * 20-entry array with length 0x14 (20). Every other level returns null, so no tab stop atom is
     * added.
     */
    private TabStopAtom createLevelTabStops(int level) {
        TabStopAtom tabStopAtom;
        int array1[];
        int array2[];
        tabStopAtom = (TabStopAtom) AtomFactory.create(0xfa1);
        array1 = new int[] { 2, 0, 0, 0, 0, 0, 0, 8, 0, 0, 2, 0, 2, 0, 0, 0, 0, 0, 2, 0, 12, 0 };
        array2 = new int[] { 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 2, 0, 12, 0 };
        switch (level) {
        case 7:
        case 8:
            tabStopAtom.data = array1;
            tabStopAtom.setLength(0x16L);
            break;
        case 9:
        case 10:
            tabStopAtom.data = array2;
            tabStopAtom.setLength(0x14L);
            break;
        default:
            tabStopAtom = null;
            break;
        }
        return tabStopAtom;
    }

    /**
     * Only levels 7 to 10 yield an atom, each with a different factory type. Each carries four
     * zeroed ints and has its length set to 4.
     */
    private RecordAtom createLevelFormat(int level) {
        RecordAtom recordAtom;
        recordAtom = null;
        switch (level) {
        case 5:
            break;
        case 6:
            break;
        case 7:
            recordAtom = (RecordAtom) AtomFactory.create(0xff8);
            break;
        case 8:
            recordAtom = (RecordAtom) AtomFactory.create(0xfd8);
            break;
        case 9:
            recordAtom = (RecordAtom) AtomFactory.create(0xffa);
            break;
        case 10:
            recordAtom = (RecordAtom) AtomFactory.create(0xff9);
            break;
        }
        if (recordAtom != null) {
            recordAtom.data = new int[4];
            for (int i = 0; i < 4; i++) {
                recordAtom.data[i] = 0;
            }
            recordAtom.setLength(4L);
        }
        return recordAtom;
    }

    /**
     * Describes the level 6 master text as five runs. Each run is written as an int holding its
     * char count, followed by a short holding the level index, 0 to 4. The written chars are then
     * widened into the ruler's int array.
     */
    private TextRulerAtom createMasterText() {
        TextRulerAtom textRulerAtom;
        textRulerAtom = (TextRulerAtom) AtomFactory.create(0xfa2);
        // The first four strings include their trailing newline, so their lengths match the runs
        // in the text from createLevelTextContent2. For example, a 5-char first string gives a run
        // of 6.
        String title = new StringBuffer().append(ResourceManager.getString("IDS_NOTEMASTER_CLICKTOEDITMASTERTEXT")).append("\n").toString();
        String second = new StringBuffer().append(ResourceManager.getString("IDS_NOTEMASTER_SECONDLEVEL")).append("\n").toString();
        String third = new StringBuffer().append(ResourceManager.getString("IDS_NOTEMASTER_THIRDLEVEL")).append("\n").toString();
        String forth = new StringBuffer().append(ResourceManager.getString("IDS_NOTEMASTER_FORTHLEVEL")).append("\n").toString();
        String fifth = ResourceManager.getString("IDS_NOTEMASTER_FIFTHLEVEL");
        CharArrayWriter writer = new CharArrayWriter();
        RecordWriter.writeInt(writer, title.length());
        RecordWriter.writeShort(writer, 0);
        RecordWriter.writeInt(writer, second.length());
        RecordWriter.writeShort(writer, 1);
        RecordWriter.writeInt(writer, third.length());
        RecordWriter.writeShort(writer, 2);
        RecordWriter.writeInt(writer, forth.length());
        RecordWriter.writeShort(writer, 3);
        // The fifth string has no newline, yet its run adds 1. If the strings have lengths a to e,
        // the runs total a+b+c+d+e+5, while the joined text holds a+b+c+d+e+4 chars.
        RecordWriter.writeInt(writer, fifth.length() + 1);
        RecordWriter.writeShort(writer, 4);
        int ruler[] = new int[writer.size()];
        char data[] = writer.toCharArray();
        // Copies each char into the int array unchanged in value. The atom's length is then set to
        // the number of chars written.
        for (int i = 0; i < writer.size(); i++) {
            ruler[i] = data[i];
        }
        textRulerAtom.data = ruler;
        textRulerAtom.setLength(writer.size());
        return textRulerAtom;
    }

    /**
     * Sets eight color entries, indices 0 to 7, under instance 0x10. Both entry points add this
     * same scheme as the root's last child.
     */
    private ColorSchemeRecord createColorScheme() {
        ColorSchemeRecord colorScheme;
        colorScheme = (ColorSchemeRecord) AtomFactory.create(0x7f0);
        colorScheme.getHeader().setInstance(0x10);
        colorScheme.setColor(0, 0xffffffL);
        colorScheme.setColor(1, 0L);
        colorScheme.setColor(2, 0x808080L);
        colorScheme.setColor(3, 0L);
        colorScheme.setColor(4, 0x99cc00L);
        colorScheme.setColor(5, 0xcc3333L);
        colorScheme.setColor(6, 0xffccccL);
        colorScheme.setColor(7, 0xb2b2b2L);
        return colorScheme;
    }

    /**
     * Builds a shape styled as level 12, with the same properties, rectangle and bullet, but with
     * the caller's text in place of the level 12 placeholder text. It takes one id.
     */
    private RecordContainer createNoteFromText(String noteText) {
        RecordContainer shape;
        ShapeAtom shapeAtom;
        PropertyAtom property;
        ShapeGeometry shapeGeometry;
        RecordContainer bulletRec;
        RecordContainer textContentRec;
        shape = (RecordContainer) AtomFactory.create(0xf004);
        // Add the level style.
        shapeAtom = createLevelStyle();
        // Add the property atom.
        property = createLevelBullets(12);
        // Add the geometry of the level.
        shapeGeometry = createLevelGeometry(12);
        // Add the bullet style.
        bulletRec = createLevelTextContent(12);
        // Add the text content.
        textContentRec = createNoteGroup(noteText);
        shape.addChild(shapeAtom);
        shape.addChild(property);
        shape.addChild(shapeGeometry);
        shape.addChild(bulletRec);
        shape.addChild(textContentRec);
        return shape;
    }

    /**
     * Always adds the level 12 indent atom. The chars atom is added only when createTextContent
     * produced one.
     */
    private RecordContainer createNoteGroup(String noteText) {
        RecordContainer textRec;
        TextCharsAtom textCharsAtom;
        IndentAtom indentAtom;
        textRec = (RecordContainer) AtomFactory.create(0xf00d);
        textCharsAtom = null;
        indentAtom = null;
        indentAtom = createLevelParagraph(12);
        textCharsAtom = createTextContent(noteText);
        if (null != indentAtom) {
            textRec.addChild(indentAtom);
        }
        if (null != textCharsAtom) {
            textRec.addChild(textCharsAtom);
        }
        return textRec;
    }

    private TextCharsAtom createTextContent(String text) {
        TextCharsAtom textCharsAtom = null;
        try {
            // Null or empty text yields no atom, so the caller adds only the indent.
            if (null != text && 0 != text.length()) {
                textCharsAtom = (TextCharsAtom) AtomFactory.create(0xfa0);
                textCharsAtom.chars = FlagUtil.toCharArray(text);
                textCharsAtom.setLength(Array.getLength(textCharsAtom.chars) * 2);
            }
        } catch (Exception e) {
            // Any exception is printed and the method returns whatever atom reference it held at
            // that point, which may be null.
            e.printStackTrace();
        }
        return textCharsAtom;
    }
}
