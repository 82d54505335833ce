/*
 * Builds an in-memory tree of presentation records from a DocumentModel, ready to be written out
 * through the shared ShowFilterWriter. buildDocument is the entry point. It first adds a document
 * header record, assembled by buildHeaderRecord from page setup, slide id list, environment,
 * master list, slide lists, document container, header/footer groups, notes list, background and
 * end marker. It then adds one container per master, the notes master, the handout master, each
 * slide, one notes container per slide with notes, and finally the model's trailing records.
 * Several helpers count slide ids on their own, each from a fixed base, in the order masters,
 * notes master, handout master, slides, notes pages, so that order must stay the same in all of
 * them. The exporter, drawing filter and text record writer are created once in the constructor
 * and shared by every build, while slideCount and writtenSlides are reset on each buildDocument
 * call.
 */
package com.tf.show.filter.write;

import com.tf.drawing.ColorStop;
import com.tf.drawing.GradientStop;
import com.tf.drawing.Shape2;
import com.tf.drawing.filter.DrawingFilter;
import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.RecordAtom;
import com.tf.drawing.filter.RecordGroup;
import com.tf.drawing.filter.RecordRoot;
import com.tf.drawing.filter.RecordWriter;
import com.tf.drawing.filter.record.ShapeColorRecord;
import com.tf.drawing.filter.record.ShapeFlagRecord;
import com.tf.drawing.filter.record.ShapeFlagRecordB;
import com.tf.drawing.filter.record.ShapeGeometryRecord;
import com.tf.drawing.filter.record.ShapeIndexRecord;
import com.tf.drawing.filter.record.ShapeInfoRecord;
import com.tf.drawing.filter.record.ShapeLineRecord;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentStyles;
import com.tf.showviewer.doc.HeaderFooterInfo;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideFlags;
import com.tf.showviewer.filter.AtomFactory;
import com.tf.showviewer.filter.record.BackgroundRecord;
import com.tf.showviewer.filter.record.DocumentPropertiesRecord;
import com.tf.showviewer.filter.record.DocumentRecord;
import com.tf.showviewer.filter.record.ListRecord;
import com.tf.showviewer.filter.record.ShapeAnchorRecord;
import com.tf.showviewer.filter.record.ShapeFlagsRecord;
import com.tf.showviewer.filter.record.ShapeIdRecord;
import com.tf.showviewer.filter.record.ShapeStyleRecord;
import com.tf.showviewer.filter.record.ShapeTextRecord;
import com.tf.showviewer.filter.record.ShowInfoRecord;
import com.tf.showviewer.filter.record.SizeAtom;
import com.tf.showviewer.filter.record.SlideAtomRecord;
import com.tf.showviewer.filter.record.SlideContainerRecord;
import com.tf.showviewer.filter.record.SlideIdRecord;
import com.tf.showviewer.filter.record.SlideListRecord;
import com.tf.showviewer.filter.record.SlideSizeRecord;
import com.tf.showviewer.filter.record.StringRecord;
import com.tf.showviewer.filter.record.TextHeaderRecord;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.DrawingOps;
import com.tf.showviewer.util.DrawingUtils;
import com.tf.showviewer.util.ShowSource;
import com.tf.showviewer.util.ValueConverter;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;

/**
 * Hands itself to its ShowFilterWriter in the constructor, and exposes the slide counts, format
 * version and the exporter's byte buffer through the getters at the end.
 */
public class PresentationWriter implements ShowSource {

    /**
     * Copied from the model at the start of each buildDocument and returned by getSlideCount.
     */
    private int slideCount;
    /**
     * Reset to zero by buildDocument and raised after each regular slide container is added, so
     * during a build it tells how many slides are done; masters and notes pages are never counted.
     */
    private int writtenSlides;

    /**
     * Built over the exporter; supplies the drawing records of the master list and the shape
     * records of every slide and master.
     */
    private DrawingFilter drawingFilter;

    /**
     * Receives this writer; owns the buffer returned by getOutputStream and creates the shape
     * property record of each slide in buildShapeProperties.
     */
    private ShowFilterWriter exporter;

    /**
     * Turns placeholder style sheets into text header, text, run and run-list records in
     * buildSlideAtomChildren.
     */
    private TextRecordWriter objectTable;

    /**
     * The exporter must exist before the DrawingFilter is created, because the filter is built
     * over it.
     */
    public PresentationWriter() {

        exporter = new ShowFilterWriter(this);
        objectTable = new TextRecordWriter();

        drawingFilter = new DrawingFilter(exporter);
    }

    public TextRecordWriter getObjectTable() {
        return objectTable;
    }

    public DrawingFilter getDrawingFilter() {
        return drawingFilter;
    }

    public ShowFilterWriter getExporter() {
        return exporter;
    }

    /**
     * Slide ids here start at 0 and rise by one per added container. With two masters, a notes
     * master, no handout master and three slides of which the second has notes, the ids are 0 and
     * 1 for the masters, 2 for the notes master, 3 to 5 for the slides and 6 for the single notes
     * container.
     */
    public RecordGroup buildDocument(final DocumentModel docModel) {

        // Reset so that the getters describe only the current build, even when the writer is
        // reused.
        writtenSlides = 0;

        slideCount = docModel.getSlideCount();

        RecordGroup exportGroup = new RecordGroup(new RecordRoot());

        int slideId;

        DocumentRecord docRec;
        RecordGroup noteMaster;

        slideId = 0;
        // The header record is sized on its own before it is added, and the whole tree is sized
        // again at the end.
        docRec = buildHeaderRecord(docModel);

        RecordWriter.updateSizes(docRec);
        exportGroup.addRecord(docRec);

        int count = docModel.getMasterCount();
        for (int s = 0; s < count; s++) {
            DocumentStyles slideModel = (DocumentStyles) docModel.getMasters().get(s);
            // A title master goes through the same shape container path as a normal slide
            // (DocumentStyles is passed where a Slide is expected), while a main master gets a
            // full slide container with its master style atoms.
            if (slideModel.isTitleMaster()) {
                // Title master
                RecordGroup slide = buildShapeContainer(slideModel, slideId);
                exportGroup.addRecord(slide);
                slideId++;
            } else {
                // Main master
                SlideContainerRecord slide = buildSlide(docModel, slideModel, slideId);

                RecordWriter.updateSizes(slide);
                exportGroup.addRecord(slide);
                slideId++;
            }
        }

        // Starts from the model's notes base and moves on once for each of the notes master and
        // handout master that exists, then once per notes page, so every NoteMasterBuilder gets
        // the next offset.
        int noteMasterOffset = docModel.getNotesBase();

        // Notes master
        noteMaster = docModel.getNotesMaster();
        if (noteMaster != null) {
            // The group returned by the model is edited in place by updateSlideIds with the
            // current id, then added as it is rather than rebuilt.
            updateSlideIds(noteMaster, slideId);
            exportGroup.addRecord(noteMaster);
            slideId++;
            noteMasterOffset++;
        }

        // Handout Master
        RecordGroup handMaster = docModel.getHandoutMaster();
        if (handMaster != null) {
            updateSlideIds(handMaster, slideId);
            exportGroup.addRecord(handMaster);
            slideId++;
            noteMasterOffset++;
        }

        // Slides
        count = docModel.getSlideCount();
        for (int s = 0; s < count; s++) {
            Slide slide2 = docModel.getSlide(s);
            RecordGroup slideContainer = buildShapeContainer(slide2, slideId);
            RecordWriter.updateSizes(slideContainer);
            exportGroup.addRecord(slideContainer);
            slideId++;
            writtenSlides++;
        }

        // Notes of the slides
        for (int j = 0; j < docModel.getSlideCount(); j++) {
            Slide slide2 = docModel.getSlide(j);
            if (slide2.getNotes() != null) {
                NoteMasterBuilder nmBuilder = new NoteMasterBuilder(noteMasterOffset);
                exportGroup.addRecord(nmBuilder.createNoteMasterFromDoc(slide2, slideId));
                noteMasterOffset++;
                slideId++;
            }
        }

        // Trailing records of the document
        RecordGroup enddocm = docModel.getTrailingRecords();
        // The children of the model's trailing group are added one by one to the export root, so
        // they follow every notes container in their original order.
        if (enddocm != null) {
            DrawingRecord children2[] = enddocm.getRecords();
            for (int j2 = 0; j2 < enddocm.getRecordCount(); j2++) {
                exportGroup.addRecord(children2[j2]);
            }
        }

        // Sizes are computed over the whole tree last, after every child is in place.
        RecordWriter.updateSizes(exportGroup);

        return exportGroup;
    }

    /**
     * All parts are built first and then appended in a fixed order. The slide id list is added
     * only when the model has trailing records, and the footer, header, notes list and background
     * are added only when present. buildSlideAtoms runs before buildNotesRecords and sets the
     * slide id on each slide's notes reference.
     */
    public DocumentRecord buildHeaderRecord(final DocumentModel docModel) {
        DocumentRecord docRec;

        // Creates the outer document record that every part below is added to.
        docRec = (DocumentRecord) AtomFactory.createAtom(1000);

        DocumentPropertiesRecord pageSetup = buildPageSetup(docModel);
        RecordGroup env = buildEnvironment(docModel);
        RecordGroup master = buildMasterList(docModel);
        ListRecord slideHeaders = buildSlideRecords(docModel);
        RecordGroup docContainer = buildDocumentContainer(docModel);
        ListRecord slideAtoms = buildSlideAtoms(docModel);
        ListRecord notesHeaders = buildNotesRecords(docModel);

        docRec.addRecord(pageSetup); //Page setup
        SlideListRecord slideIds = buildSlideIdList(docModel);
        if (slideIds != null) {
            docRec.addRecord(slideIds);

        }

        docRec.addRecord(env);
        docRec.addRecord(master);
        docRec.addRecord(slideHeaders);
        docRec.addRecord(docContainer);

        RecordGroup footer = buildFooter(docModel);
        if (footer != null) {
            docRec.addRecord(footer);
        }

        RecordGroup header = buildHeader(docModel);
        if (header != null) {
            docRec.addRecord(header);
        }

        docRec.addRecord(slideAtoms);

        if (notesHeaders != null) {
            docRec.addRecord(notesHeaders);
        }

        // A clone of the model's background is added, and only when the background reports that it
        // is used.
        if (docModel.getBackground().isUsed()) {
            docRec.addRecord((BackgroundRecord)(docModel.getBackground().clone()));
        }

        //End Document
        docRec.addRecord(buildEndDocument());

        return docRec;
    }

    /**
     * The notes page gets the slide's two converted sides, ordered by orientation. For example, a
     * converted slide of 5760 by 4320 gives nsw 5760 and nsh 4320, so a portrait page writes notes
     * 4320 wide and 5760 high, and a landscape page writes 5760 by 4320.
     */
    private DocumentPropertiesRecord buildPageSetup(DocumentModel docModel) {
        Dimension slideSize = docModel.getPageSetup().getSize();

        DocumentPropertiesRecord pageSetup;
        pageSetup = (DocumentPropertiesRecord)AtomFactory.createAtom(1001);

        pageSetup.getHeader().setValue(1);

        // Slide Size
        pageSetup.slideSize = new SizeAtom();
        pageSetup.slideSize.width = ValueConverter.convert(slideSize.width);
        pageSetup.slideSize.height = ValueConverter.convert(slideSize.height);

        pageSetup.notesSize = new SizeAtom();

        // nsw gets the longer side, nsh the shorter one
        int nsw = pageSetup.slideSize.width;
        int nsh = pageSetup.slideSize.height;
        if (pageSetup.slideSize.width < pageSetup.slideSize.height) {
            int tmp = nsw;
            nsw = nsh;
            nsh = tmp;
        }

        if (docModel.getPageSetup().isPortrait()) {
            pageSetup.notesSize.width = nsh;
            pageSetup.notesSize.height = nsw;
        } else {
            pageSetup.notesSize.width = nsw;
            pageSetup.notesSize.height = nsh;
        }

        // Drawing Snap To Grid
        pageSetup.drawingGrid = new SlideSizeRecord();
        pageSetup.drawingGrid.x = 5;
        pageSetup.drawingGrid.y = 10;

        pageSetup.masterOffset = 0;
        pageSetup.notesOffset = 0;

        // 2 plus the master count is the first id after the masters. The notes master takes it as
        // masterOffset and the handout master takes the next one as notesOffset. With two masters
        // and both present, they get 4 and 5; without a notes master, the handout master gets 4.
        int nextSlideId = 2 + docModel.getMasters().size();

        if (docModel.getNotesMaster() != null) {
            pageSetup.masterOffset = nextSlideId;
            nextSlideId++;
        }

        // When there is no handout master, notesOffset keeps its 0 from above.
        if (docModel.getHandoutMaster() != null)
            pageSetup.notesOffset = nextSlideId;

        pageSetup.sizeFlags = docModel.getPageSetup().getFlags();
        pageSetup.sizeType = (short)docModel.getPageSetup().getSizeType();

        // a user defined size type (7) is written as type 6 with a fixed slide size
        if (pageSetup.sizeType == 7) {
            pageSetup.sizeType = 6;
            if (pageSetup.slideSize.width > pageSetup.slideSize.height) {
                pageSetup.slideSize.width = 8064;
                pageSetup.slideSize.height = 6048;
            } else {
                pageSetup.slideSize.height = 8064;
                pageSetup.slideSize.width = 6048;
            }
        }

        // Only flag2 comes from the model; the other three flags are written with fixed values.
        pageSetup.flag1 = false;
        pageSetup.flag2 = docModel.isOmitTitlePlace();
        pageSetup.flag3 = false;
        pageSetup.flag4 = true;

        return pageSetup;
    }

    /**
     * Returns null when the model has no trailing records, and buildHeaderRecord then leaves the
     * list out. Otherwise the counter skips past every id used by masters, slides, notes master,
     * handout master and notes pages. Each trailing record then takes the next number as the
     * sequence of the slide list entry it refers to. For example, one master, three slides, a
     * notes master and one notes page give 1+1+3+1+1 = 7, so the first trailing record gets 8 and
     * the second gets 9.
     */
    private SlideListRecord buildSlideIdList(DocumentModel docModel) {

        SlideListRecord docModelList = docModel.getSlideList();

        RecordGroup endDocList = docModel.getTrailingRecords();
        if (endDocList == null) {
            return null;
        }

        int nextSlideId = 1;

        nextSlideId += docModel.getMasters().size();

        nextSlideId += docModel.getSlideCount();

        if (docModel.getNotesMaster() != null) {
            nextSlideId++;
        }

        if (docModel.getHandoutMaster() != null) {
            nextSlideId++;
        }

        // Add a slide id for every note slide
        for (int j = 0; j < docModel.getSlideCount(); j++) {
            Slide slide = docModel.getSlide(j);
            if (slide.getNotes() != null) {
                nextSlideId++;
            }
        }

        DrawingRecord children2[] = endDocList.getRecords();
        for (int i = 0; i < endDocList.getRecordCount(); i++) {
            // Every trailing record is expected to be a ShapeIdRecord; any other record type makes
            // this cast throw.
            ShapeIdRecord endDoc = (ShapeIdRecord)children2[i];

            // the entry of the slide list that this trailing record refers to
            SlideIdRecord slideId = docModelList.getEntry(endDoc.slideRef);

            nextSlideId++;

            // The entry is changed inside the model's own slide list, which is also the object
            // returned.
            slideId.sequence = nextSlideId;
        }

        return docModelList;
    }

    /**
     * Adds the six environment children in a fixed order. The master text properties are built
     * with no styles object and index 4.
     */
    private RecordGroup buildEnvironment(DocumentModel docModel) {

        RecordGroup env = (RecordGroup)AtomFactory.createAtom(1010);

        RecordGroup showInfo = buildShowInfo(); 
        ShowInfoRecord docInfo = copyDocumentInfo(docModel);
        RecordAtom colorScheme = buildColorScheme(docModel);
        RecordAtom textStyles = buildTextStyles(docModel);
        RecordAtom slideLayout = buildSlideLayout(docModel);
        RecordAtom masterTextProps = (new MasterStyleWriter()).createMasterStyleAtom(docModel, null, 4);

        env.addRecord(showInfo);
        env.addRecord(docInfo);
        env.addRecord(colorScheme);
        env.addRecord(textStyles);
        env.addRecord(slideLayout);
        env.addRecord(masterTextProps);

        return env;
    }

    /**
     * Returns a group holding a single four-entry atom of zeros; both headers are set to fixed
     * values.
     */
    private RecordGroup buildShowInfo() {

        RecordGroup showInfo = (RecordGroup)AtomFactory.createAtom(4040);
        showInfo.getHeader().setValue(0x002f);

        RecordAtom style = (RecordAtom)AtomFactory.createAtom(4050);
        style.data = new int[] { 0, 0, 0, 0, };
        style.setLength(4);
        style.getHeader().setValue(0x0030);
        showInfo.addRecord(style);

        return showInfo;
    }

    private ShowInfoRecord copyDocumentInfo(DocumentModel docModel) {

        return (ShowInfoRecord)docModel.getShowInfo().clone();
    }

    private RecordAtom buildColorScheme(DocumentModel docModel) { //docModel is not used currently

        RecordAtom scheme = (RecordAtom)AtomFactory.createAtom(4004);
        scheme.data = new int[] { 0x80, 0, 0x60, 0,
        0x80, 0, 0, 0,
        0x1, 0 };
        // The length equals the number of entries in data, ten here.
        scheme.setLength(10);

        return scheme;
    }

    private RecordAtom buildTextStyles(DocumentModel docModel) {
        //docModel is not used currently
        RecordAtom textStyles = (RecordAtom)AtomFactory.createAtom(4005);
        textStyles.data = new int[] { 0, 0, 0, 8,
        46, 0, 0, 0,
        5, 0, 0, 0 };
        // As with the color scheme atom, the length matches the twelve entries of data.
        textStyles.setLength(12);

        return textStyles;
    }

    private RecordAtom buildSlideLayout(DocumentModel docModel) {
        // Fixed initial layout data
        RecordAtom layout = (RecordAtom)AtomFactory.createAtom(4009);
        layout.data = new int[] { 7, 0,
        0, 0,
        2, 0,
        18, 4,
        9, 4 };


        // The length matches the ten entries of the fixed layout data.
        layout.setLength(10);

        return layout;
    }

    /**
     * Returns null for a null info, and every caller skips a null result. For instance, type 3
     * gives the header value 0x3f, type 4 gives 0x4f and type 0 gives 0x0f.
     */
    private RecordGroup buildHeaderFooter(HeaderFooterInfo hf, int type) {
        if (hf == null) {
            return null;
        }

        RecordGroup group = (RecordGroup)AtomFactory.createAtom(4057);

        // the type goes into the instance bits, the version bits are 0xf
        group.getHeader().setValue(type << 4 | 0x0f);

        ShapeFlagsRecord flags = (ShapeFlagsRecord)AtomFactory.
            createAtom(4058);
        // Each presence flag from the info is stored under its own bit value, so the six settings
        // can be combined freely.
        flags.setFormatId(hf.getFormatId());

        flags.setFlag(16, hf.hasHeader());
        flags.setFlag(32, hf.hasFooter());

        flags.setFlag(1, hf.hasDate());

        flags.setFlag(8, hf.hasSlideNumber());

        flags.setFlag(2, hf.hasTodayDate());

        flags.setFlag(4, hf.hasUserDate());

        group.addRecord(flags);

        // Texts are stored with 2 bytes per char

        if ((hf.getFooterText() != null) && (hf.getFooterText() != "")) {
            StringRecord text = (StringRecord)AtomFactory.createAtom(4026);
            text.getHeader().setValue(0x0020);
            text.text = hf.getFooterText();
            if (text.text.length() > 0) {
                text.setLength(hf.getFooterText().length() * 2); //length of record    
                group.addRecord(text);
            }
        }

        // Written second with instance 0x00, following the same length rule as the footer text.
        if ((hf.getDateText() != null) && (hf.getDateText() != "")) {
            StringRecord body = (StringRecord)AtomFactory.createAtom(4026);
            body.getHeader().setValue(0x0000);
            body.text = hf.getDateText();
            if (body.text.length() > 0) {
                body.setLength(hf.getDateText().length() * 2); // length of record
                group.addRecord(body);
            }
        }

        // Written last with instance 0x10. The three strings are told apart only by this header
        // value, not by their order.
        if ((hf.getHeaderText() != null) && (hf.getHeaderText() != "")) {
            StringRecord date = (StringRecord)AtomFactory.createAtom(4026);
            date.getHeader().setValue(0x0010);
            date.text = hf.getHeaderText();
            if (date.text.length() > 0) {
                date.setLength(hf.getHeaderText().length() * 2); //length of record

                group.addRecord(date);
            }
        }
        return group;
    }

    /**
     * Writes the document footer group with type 3; it is left out when the model has no footer
     * info.
     */
    private RecordGroup buildFooter(DocumentModel docModel) {
        HeaderFooterInfo footerInfo = docModel.getFooterInfo();
        if (footerInfo == null) {
            return null;
        }

        RecordGroup group = buildHeaderFooter(footerInfo, 0x03);
        return group;
    }

    /**
     * Writes the document header group with type 4; it is left out when the model has no header
     * info.
     */
    private RecordGroup buildHeader(DocumentModel docModel) {
        HeaderFooterInfo headerInfo = docModel.getHeaderInfo();
        if (headerInfo == null) {
            return null;
        }
        RecordGroup group = buildHeaderFooter(headerInfo, 0x04);
        return group;
    }

    /**
     * Wraps the drawing filter's document-wide drawing records in a single master list group.
     */
    private RecordGroup buildMasterList(DocumentModel docModel) {
        RecordGroup masterRec;

        masterRec = (RecordGroup)AtomFactory.createAtom(1035);

        RecordGroup group = drawingFilter.createDocumentRecords(docModel);

        masterRec.addRecord(group);

        return masterRec;
    }

    /**
     * Adds one slide atom per master, in master order, with ids from 2 upward; these ids match the
     * ones buildPageSetup counts past.
     */
    private ListRecord buildSlideRecords(DocumentModel docModel) {
        // one slide atom for every master
        ListRecord list = (ListRecord)AtomFactory.createAtom(4080);
        list.getHeader().setValue(0x001f);

        int slideId = 2;

        for (int s = 0; s < docModel.getMasters().size(); s++) {
            list.addRecord(buildSlideAtom((DocumentStyles) docModel.getMasters().get(s), slideId));
            slideId++;
        }
        
        return list;
    }

    /**
     * Returns null when the model has no notes, so the header record skips the list. The first
     * notes id comes after masters, notes master, handout master and slides. For example, 2
     * masters, a notes master and 3 slides give 2+2+1+3 = 8.
     */
    private ListRecord buildNotesRecords(DocumentModel docModel) {
        if (!docModel.hasNotes()) {
            return null;
        }
        int slideId = 2 + docModel.getMasterCount();
        if (docModel.getNotesMaster() != null) {
            slideId++;
        }
        if (docModel.getHandoutMaster() != null) { // Handout Master
            slideId++;
        }
        // Slides
        slideId += docModel.getSlideCount();

        int notePersist = 256;
        ListRecord list = (ListRecord)AtomFactory.createAtom(4080);
        list.getHeader().setValue(0x002f);

        for (int n = 0; n < docModel.getSlideCount(); n++) {
            Slide slide = docModel.getSlide(n);
            if (slide.getNotes() != null) {
                ShapeAnchorRecord newRecord = buildSlideAtom(slide, slideId);
                // The count is forced to 0 so that notes atoms never claim placeholder text
                // children.
                newRecord.count = 0;
                list.addRecord(newRecord);
                slideId++;
            }
            notePersist++;
        }

        return list;
    }

    /**
     * The shape container is created when the model has document shapes, or lazily once any slide
     * has produced text records. Images are set as payload first and slide text second, on the
     * same container. When neither exists, no shape container is added.
     */
    private RecordGroup buildDocumentContainer(DocumentModel docModel) {
        RecordGroup docAtom;
        DocumentRecordBuilder documentBuilder = new DocumentRecordBuilder();

        docAtom = (RecordGroup)AtomFactory.createAtom(2000);

        //Document Atom
        docAtom.addRecord(documentBuilder.buildDocumentRecord(docModel));

        //DocumentPageSetup
        docAtom.addRecord(documentBuilder.buildPageLayoutRecord(docModel));

        if (docModel.getExtraRecord() != null) {
            docAtom.addRecord(docModel.getExtraRecord());
        }

        //Shape builder
        ShowRecordBuilder shapeBuilder = new ShowRecordBuilder();
        //Shape Group
        RecordGroup shapeGroupRecord = null;
        if (docModel.getShapes().getShapeCount() != 0) {
            // Shape Group
            shapeGroupRecord = shapeBuilder.createSlideContainer();
            shapeBuilder.setPayload(shapeGroupRecord, shapeBuilder.createImageRecords(docModel.getShapes(), exporter));
        }

        RecordGroup slideTextGroup = (RecordGroup)AtomFactory.createAtom(4014);
        for (int i = 0; i < docModel.getSlideCount(); i++) {
            shapeBuilder.writeSlideText(docModel.getSlide(i), slideTextGroup, exporter);
        }
        if (slideTextGroup.getRecordCount() != 0) {
            if (shapeGroupRecord == null) {
                // Shape Group is lazily created
                shapeGroupRecord = shapeBuilder.createSlideContainer();
            }
            shapeBuilder.setPayload(shapeGroupRecord, slideTextGroup);
        }

        if (shapeGroupRecord != null) {
            docAtom.addRecord(shapeGroupRecord);
        }

        return docAtom;
    }


    /**
     * Ids start after the masters, notes master and handout master, matching the order used in
     * buildDocument. Each slide atom is followed directly by its placeholder text records whenever
     * its count is not zero.
     */
    private ListRecord buildSlideAtoms(DocumentModel docModel) {
        // one slide atom for every slide, followed by the text records of its placeholders
        ListRecord list = (ListRecord)AtomFactory.createAtom(4080);
        list.getHeader().setValue(0x0f);

        int slideId = 2 + docModel.getMasters().size();

        if (docModel.getNotesMaster() != null) {
            slideId++;
        }
        if (docModel.getHandoutMaster() != null) {
            slideId++;
        }

        for (int s = 0; s < docModel.getSlideCount(); s++) {
            Slide slide = docModel.getSlide(s);
            ShapeAnchorRecord slideAtom = buildSlideAtom(slide, slideId);

            // Copies the slide's own id into its notes reference; buildNotesRecords and the notes
            // containers built later depend on this being set.
            if (slide.getNotesRef() != null) {
                slide.getNotesRef().setSlideId(slide.getSlideId());
            }

            list.addRecord(slideAtom);
            if (slideAtom.count != 0) {
                buildSlideAtomChildren(slide, list);
            }

            slideId++;
        }
        return list;
    }

    /**
     * The index is the position-based id passed in, while slideId is the model's own id. The count
     * is the number of text placeholders, which tells a reader how many text groups follow the
     * atom.
     */
    private ShapeAnchorRecord buildSlideAtom(Slide slide, int slideID) {
        ShapeAnchorRecord slideAtom;

        slideAtom = (ShapeAnchorRecord)AtomFactory.createAtom(1011);

        slideAtom.index = slideID;
        slideAtom.reserved1 = 0;
        slideAtom.count = countPictures(slide);
        slideAtom.slideId = slide.getSlideId();

        slideAtom.reserved2 = 0;
        return slideAtom;
    }

    /**	
     * Counts the placeholders of a slide that are accepted by {@link DrawingUtils#hasText}.	
     * 	
     * @param	slide	the slide, may be null	
     * @return	the number of such placeholders, 0 for a master or null	
     */	
    private static int countPictures(final Slide slide) {	
        int imageCount = 0;	
        if (slide != null && !slide.isMaster()) {	
            LayoutKind slideLayout = slide.getPlaceholders();
            for (int normalShapeType = 0; normalShapeType < slideLayout.getCount(); normalShapeType++) {	
                if (DrawingUtils.hasText(	
                    slideLayout.get(normalShapeType))) 
                {	
                    imageCount++;	
                }	
            }	
        }	
        return imageCount;	
    }	

    /**	
     * Adds the text records of the placeholders of a slide.	
     * 	
     * @param	slide	the slide entity	
     * @param 	list the list the records are added to
     */	
    private void buildSlideAtomChildren(final Slide slide, final ListRecord list) {	
        // Counts only the placeholders accepted by hasText, so its order matches countPictures. It
        // becomes the instance of the text header, so the third such placeholder gets 0x20.
        int normalShapeIndex = 0;	
        LayoutKind slideLayout = slide.getPlaceholders();	
        for (int normalShapeType = 0; normalShapeType < slideLayout.getCount(); normalShapeType++) {	
            if (DrawingUtils.hasText(slideLayout.get(normalShapeType))) {	
                RecordAtom slidePropData = null;	
                RecordAtom slidePropData2 = null;	
                Object[] runs = null;	
                // Convert the style sheet to office atoms	
                StyleSheet styleSheet = DrawingUtils.getStyleSheet(DrawingOps.getPlaceholderShape(slide, normalShapeType));	
                TextHeaderRecord slideTypeText;	

                // With a style sheet, the header, text, runs and run-list records are all built.
                // Without one, only a header is made, from the layout's text type.
                if (styleSheet != null) {	
                    slideTypeText = (TextHeaderRecord) objectTable.createIndexedRecord(styleSheet.getTextType());	
                    slidePropData = objectTable.createTextRecord(styleSheet);	
                    slidePropData2 = objectTable.buildRunRecord(styleSheet);	
                    runs = objectTable.collectRecords(styleSheet);	
                } else {	
                    int textType = DrawingOps.getTextType(slideLayout, normalShapeType);
                    
                    slideTypeText = (TextHeaderRecord) objectTable.createIndexedRecord(textType);
                }	
                
                // Records are added as header, text, runs, run list. The index still moves on when
                // the header is null, so the numbering follows the placeholder position.
                if (slideTypeText != null) {	
                    slideTypeText.getHeader().setValue(normalShapeIndex << 4);	
                    list.addRecord(slideTypeText);	
                }	
                
                if (slidePropData != null) {	
                    list.addRecord(slidePropData);	
                }	

                if (runs != null &&	
                    runs.length > 0) 
                {	
                    for (int i = 0; i < runs.length; i++) {	
                        list.addRecord((RecordAtom)runs[i]);	
                    }	
                }	
                if (slidePropData2 != null) {	
                    list.addRecord(slidePropData2);	
                }	
                normalShapeIndex++;	
            }	
        }
    }

    private RecordAtom buildEndDocument() {
        return (RecordAtom)AtomFactory.createAtom(1002);
    }

    /**
     * A slide that has notes is expected to also have a notes reference, because its notes id is
     * read from that reference. Without notes, the id is 0.
     */
    private SlideAtomRecord buildSlideHeader(Slide theModel) {
        SlideAtomRecord slideHeader = (SlideAtomRecord)AtomFactory.createAtom(1007);
        slideHeader.layout = theModel.getLayout().getType();
        slideHeader.placeholderTypes = toPlaceholderTypes(theModel.getPlaceholders());
        slideHeader.masterId = theModel.getMasterId();
        slideHeader.flags = toFlagBits(theModel.getFlags());
        if (theModel.getNotes() != null) {
            slideHeader.notesId = theModel.getNotesRef().getNotesId();
        } else {
            slideHeader.notesId = 0;
        }
        return slideHeader;
    }

    // always eight entries, zero where there are no placeholders
    private static short[] toPlaceholderTypes(LayoutKind placeholders) {
        short[] types = new short[8];
        for (int i = 0; i < types.length; i++) {
            types[i] = placeholders != null ? (short) placeholders.get(i) : (short) 0;
        }
        return types;
    }

    /**
     * Each follow-master setting adds its own bit. For example, a slide following both the scheme
     * and the objects gets 2|1 = 3.
     */
    private static int toFlagBits(SlideFlags slideFlags) {
        int bits = 0;
        if (slideFlags.followsMasterScheme()) {
            bits |= 2;
        }
        if (slideFlags.followsMasterBackground()) {
            bits |= 4;
        }
        if (slideFlags.followsMasterObjects()) {
            bits |= 1;
        }
        return bits;
    }

    /**
     * The parameter named width is used only as the shape order given to buildShapeGroup. Children
     * are added in a fixed order: the header, clones of the extra records, seven master style
     * atoms for indices 0, 1, 2, 5, 6, 7 and 8, the shape group, and a copy of the text record.
     */
    public SlideContainerRecord buildSlide(DocumentModel docModel, DocumentStyles theModel, int width) {
        SlideContainerRecord slide;

        slide = (SlideContainerRecord)AtomFactory.createAtom(1016);

        slide.addRecord(buildSlideHeader(theModel));

        for (int i = 0; i < theModel.getExtraRecords().size(); i++) {
            ShapeTextRecord newRecord = (ShapeTextRecord)((ShapeTextRecord)theModel.getExtraRecords().get(i)).clone();
            slide.addRecord(newRecord);
        }

        MasterStyleWriter builder = new MasterStyleWriter();
        slide.addRecord(builder.createMasterStyleAtom(docModel, theModel, 0));
        slide.addRecord(builder.createMasterStyleAtom(docModel, theModel, 1));
        slide.addRecord(builder.createMasterStyleAtom(docModel, theModel, 2));
        slide.addRecord(builder.createMasterStyleAtom(docModel, theModel, 5));
        slide.addRecord(builder.createMasterStyleAtom(docModel, theModel, 6));
        slide.addRecord(builder.createMasterStyleAtom(docModel, theModel, 7));
        slide.addRecord(builder.createMasterStyleAtom(docModel, theModel, 8));

        slide.addRecord(buildShapeGroup(theModel, width));

        ShapeTextRecord newRecord2 = copyTextRecord(theModel);
        newRecord2.getHeader().setValue(0x0010);
        slide.addRecord(newRecord2);

        RecordGroup atomAliment = null;
        // The extra atoms use the same seven indices. They go into one container that is created
        // at the first non-null atom and added only if at least one exists.
        RecordAtom record = builder.createExAtom(docModel, theModel, 0);
        RecordAtom record2 = builder.createExAtom(docModel, theModel, 1);
        RecordAtom record3 = builder.createExAtom(docModel, theModel, 2);
        RecordAtom record4 = builder.createExAtom(docModel, theModel, 5);
        RecordAtom record5 = builder.createExAtom(docModel, theModel, 6);
        RecordAtom record6 = builder.createExAtom(docModel, theModel, 7);
        RecordAtom record7 = builder.createExAtom(docModel, theModel, 8);

        ShowRecordBuilder shapeBuilder = new ShowRecordBuilder();
        if (record != null) {
            if (atomAliment == null) {
                // Shape Group is lazily created
                atomAliment = shapeBuilder.createSlideContainer();
            }
            shapeBuilder.setPayload(atomAliment, record);
        }
        if (record2 != null) {
            if (atomAliment == null) {
                atomAliment = shapeBuilder.createSlideContainer();
            }
            shapeBuilder.setPayload(atomAliment, record2);
        }
        if (record3 != null) {
            if (atomAliment == null) {
                atomAliment = shapeBuilder.createSlideContainer();
            }
            shapeBuilder.setPayload(atomAliment, record3);
        }
        if (record4 != null) {
            if (atomAliment == null) {
                atomAliment = shapeBuilder.createSlideContainer();
            }
            shapeBuilder.setPayload(atomAliment, record4);
        }
        if (record5 != null) {
            if (atomAliment == null) {
                atomAliment = shapeBuilder.createSlideContainer();
            }
            shapeBuilder.setPayload(atomAliment, record5);
        }
        if (record6 != null) {
            if (atomAliment == null) {
                atomAliment = shapeBuilder.createSlideContainer();
            }
            shapeBuilder.setPayload(atomAliment, record6);
        }
        if (record7 != null) {
            if (atomAliment == null) {
                atomAliment = shapeBuilder.createSlideContainer();
            }
            shapeBuilder.setPayload(atomAliment, record7);
        }

        if (atomAliment != null) {
            slide.addRecord(atomAliment);
        }

        return slide;
    }


    /**
     * The clone is what callers change, so setting its header leaves the model's own record as it
     * was.
     */
    private ShapeTextRecord copyTextRecord(Slide slide) {
        return (ShapeTextRecord)slide.getTextRecord().clone();
    }

    /**
     * Children are added in this order: slide header, an optional header/footer group of type 0,
     * an optional style record, the shape group, and the text record copy with instance 0x10.
     * Title masters go through this method as well as slides.
     */
    public RecordGroup buildShapeContainer(Slide slide ,  int k) {
        //shape container
        RecordGroup group = (RecordGroup)AtomFactory.createAtom(1006);

        //header
        group.addRecord(buildSlideHeader(slide));

        RecordGroup backgroundGroup = buildHeaderFooter(slide.getHeaderFooter(), 0);
        if (backgroundGroup != null) {
            group.addRecord(backgroundGroup);
        }

        ShapeStyleRecord bkgndShadowRef = cloneBackground(slide);
        if (bkgndShadowRef != null) {
            group.addRecord(bkgndShadowRef);
        }

        group.addRecord(buildShapeGroup(slide ,  k));

        ShapeTextRecord newRecord2 = copyTextRecord(slide);
        newRecord2.getHeader().setValue(0x0010);
        group.addRecord(newRecord2);

        return group;
    }

    /**
     * The clone is kept only when it has a fill, line or shadow, or does not follow the master.
     * Otherwise it returns null and no style record is written.
     */
    private ShapeStyleRecord cloneBackground(Slide slide) {
        ShapeStyleRecord bkgndShadowRef = null;
        bkgndShadowRef = (ShapeStyleRecord)slide.getStyleRecord().clone();
        if (bkgndShadowRef.hasFill() ||
            bkgndShadowRef.hasLine() ||
            !bkgndShadowRef.isFollowMaster() ||
            bkgndShadowRef.hasShadow()) {
            // the record carries settings and is kept
        } else {
            bkgndShadowRef = null;
        }

        return bkgndShadowRef;
    }

    /**
     * The filter's shape group gets the slide's own property group appended, followed by the
     * connector and index records when buildGeometryRecords returns any. Masters also go through
     * applyShapeEffects first.
     */
    private RecordGroup buildShapeGroup(Slide theModel, int shapeOrder) {
        RecordGroup group = (RecordGroup)AtomFactory.createAtom(1036);
        RecordGroup property = buildShapeProperties(theModel);
        RecordGroup shape = drawingFilter.createSlideRecords(theModel, shapeOrder);

        if (theModel.isMaster()) {
            applyShapeEffects((DocumentStyles) theModel, shape);
        }

        shape.addRecord(property);

        RecordGroup geometryRecord = buildGeometryRecords(theModel);
        if (geometryRecord != null) {
            shape.addRecord(geometryRecord);
        }

        group.addRecord(shape);

        return group;
    }


    /**
     * Holds an id atom with header 0x12, the slide shape's id and fixed flags, followed by the
     * exporter's property record, which is updated before it is added.
     */
    private RecordGroup buildShapeProperties(Slide theModel) {
        RecordGroup group;
        Shape2 shape = theModel.getShape();

        group = (RecordGroup)AtomFactory.createAtom(61444);
        ShapeInfoRecord idAtom = (ShapeInfoRecord)AtomFactory.
            createAtom(61450);
        idAtom.getHeader().setValue(0x0012);
        idAtom.shapeId = shape.getId();
        idAtom.flags = 3072L;

        group.addRecord(idAtom);
        ShapeGeometryRecord geometryAtom = exporter
            .createShapeProperties(shape);
        geometryAtom.update();
        group.addRecord(geometryAtom);
        
        return group;
    }

    private void applyShapeEffects(final DocumentStyles theModel, final RecordGroup group) {
    }

    /**
     * Returns null when there are no rules and no linked shapes. Each GradientStop rule becomes a
     * record with its own id, and nextId ends at the id of the last one. Index records then
     * continue two above it, so a last rule id of 5 gives 7, 8, 9. With no gradient rules, they
     * start at 2.
     */
    private RecordGroup buildGeometryRecords(final Slide docModel) {
        ColorStop[] fills = docModel.getSolver().getRules();
        int[] geometryIds = collectLinkedIds(docModel);

        if ((fills == null || fills.length == 0) && geometryIds == null) {
            return null;
        }

        int nextId = 0;
        RecordGroup group = null;

        group = (RecordGroup)AtomFactory.createAtom(61445);

        nextId = 0;
        if (fills != null && fills.length != 0) {
            for (int i = 0; i < fills.length; i++) {
                if (fills[i] instanceof GradientStop) {
                    GradientStop gradStop = (GradientStop)fills[i];
                    ShapeColorRecord gradProp = (ShapeColorRecord)AtomFactory.
                        createAtom(61458);
                    gradProp.ruleId = gradStop.getId();
                    gradProp.startShapeId = (int) gradStop.getStartShape();
                    gradProp.endShapeId = (int) gradStop.getEndShape();
                    gradProp.connectorId = (int) gradStop.getConnector();
                    gradProp.startSite = gradStop.getStartSite();
                    gradProp.endSite = gradStop.getEndSite();
                    group.addRecord(gradProp);
                    nextId = gradProp.ruleId;
                }
            }
        }

        // the ids of the following records continue after the last rule id
        nextId += 2;
        if (geometryIds != null) {
            for (int i = 0; i < geometryIds.length; i++) {
                ShapeIndexRecord indexProp = (ShapeIndexRecord)AtomFactory.createAtom(61460);
                indexProp.ruleId = nextId++;
                indexProp.shapeId = geometryIds[i];
                group.addRecord(indexProp);
            }
        }

        return group;
    }

    /**
     * Makes two passes, first counting the matching shapes and then filling an exactly sized array
     * of their ids in shape order. Returns null instead of an empty array when none match.
     */
    private int[] collectLinkedIds(Slide docModel) {
        int[] geometryIds = null;
        int linkCount = 0;

        for (int i = 0; i < docModel.getShapes().getShapeCount(); i++) {
            if (docModel.getShapes().getShape(i).getShapeType() == 19) {
                linkCount++;
            }
        }

        if (linkCount == 0) {
            return null;
        }
        geometryIds = new int[linkCount];

        Shape2 theModelShape;
        int k = 0;
        for (int i = 0; i < docModel.getShapes().getShapeCount(); i++) {
            theModelShape = docModel.getShapes().getShape(i);
            if (theModelShape.getShapeType() == 19) {
                geometryIds[k] = (int) theModelShape.getId();
                k++;
            }
        }

        return geometryIds;
    }

    /**
     * Follows the records 1036, 61442 and 61448 in turn and returns at the first one that is
     * missing. It sets the header to (slideId + 1) * 16, so slideId 3 gives 64, and then updates
     * the 61443 group if there is one.
     */
    private void updateSlideIds(final RecordGroup record, int slideId) {
        RecordGroup parent;
        RecordGroup alignAtom;
        ShapeLineRecord alignAtom_r;
        RecordGroup slideProperty;

        parent = (RecordGroup)record.findRecord(1036);
        if (parent == null) {
            return;
        }

        alignAtom = (RecordGroup)parent.findRecord(61442);
        if (alignAtom == null) {
            return;
        }

        alignAtom_r = (ShapeLineRecord)alignAtom.findRecord(61448);
        if (alignAtom_r == null) {
            return;
        }

        alignAtom_r.getHeader().setValue((slideId + 1) * 16);

        slideProperty = (RecordGroup)alignAtom.findRecord(61443);
        if (slideProperty == null) {
            return;
        }

        markRecordsDirty(slideProperty);
    }

    /**
     * The first child is never examined. Every later 61444 child has its 61456 and 61455 records
     * enabled when they are present, and nested 61443 groups are walked the same way.
     */
    private void markRecordsDirty(final RecordGroup group) {
        ShapeFlagRecord flag_r;
        ShapeFlagRecordB flag2_r;
        RecordGroup prop2;
        DrawingRecord children[] = group.getRecords();
        // the first child is skipped
        for (int i = 1; i < group.getRecordCount(); i++) {
            if (children[i].getType() == 61444) {
                prop2 = (RecordGroup)children[i];

                flag_r = (ShapeFlagRecord)prop2.findRecord(61456);
                flag2_r = (ShapeFlagRecordB)prop2
                    .findRecord(61455);

                if (flag_r != null) {
                    flag_r.enabled = true;
                }

                if (flag2_r != null) {
                    flag2_r.enabled = true;
                }

            } else {
                if (children[i].getType() == 61443) {
                    markRecordsDirty((RecordGroup)children[i]);
                }
            }
        }
    }

    /**
     * Returns the exporter's buffer, which holds whatever the exporter has written.
     */
    public ByteArrayOutputStream getOutputStream() {
        return exporter.getBuffer();
    }

    public int getFormatVersion() {
        return 0;
    }

    public int getSlideCount() {
        return slideCount;
    }

    /**
     * Counts the regular slides added in the last or current buildDocument call.
     */
    public int getWrittenSlides() {
        return writtenSlides;
    }

    public boolean isSupported() {
        return true;
    }

}
