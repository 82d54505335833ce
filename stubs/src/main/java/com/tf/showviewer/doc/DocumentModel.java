// Stand-in for the platform viewer, the presentation, masters, slides, notes, styles, pictures, page setup: written from the editor's calls.
package com.tf.showviewer.doc;

import java.awt.Color;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.tf.drawing.DrawingDocument;
import com.tf.drawing.filter.ContainerRecord;
import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.RecordGroup;
import com.tf.drawing.undo.UndoSupport;
import com.tf.showviewer.doc.drawingmodel.ShapeFactory;
import com.tf.showviewer.filter.RecordFactory;
import com.tf.showviewer.filter.record.ShowSetup;
import com.tf.showviewer.filter.record.FontCollection;
import com.tf.showviewer.filter.record.ShowInfoRecord;
import com.tf.showviewer.filter.record.SlideListRecord;
import com.tf.showviewer.filter.record.TextRecord;
import com.tf.showviewer.text.MutableTextAttributeSet;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.ImageList;
import com.tf.xcom.autocorrect.AutoCorrectManager;

/**
 * A presentation: its masters (main and title masters, in file order), slides and notes pages,
 * pictures, page setup, text styles and the records a file keeps that the editor does not change.
 */
public class DocumentModel implements DrawingDocument, ShowDocument {
    private final ArrayList<Slide> slides = new ArrayList<>();
    private final ArrayList<DocumentStyles> masters = new ArrayList<>();
    private final ArrayList<Slide> notes = new ArrayList<>();
    private final ImageStore images = new ImageStore();
    private final UndoSupport undoSupport = new UndoSupport();
    private ImageList shapes = new ImageList();
    private Slide currentSlide;
    private DocumentStyles currentMaster;
    private PageSetup pageSetup = PageSetup.getDefault();
    private HeaderFooterInfo headerInfo, footerInfo;
    private StyleSheet styleSheet;
    private MutableTextAttributeSet defaultTextStyle;
    private FontCollection fontList;
    private ShowSetup background;
    private ShowInfoRecord showInfo;
    private SlideListRecord slideList;
    private TextRecord textRecord;
    private RecordGroup notesMaster, handoutMaster, trailingRecords;
    private DrawingRecord extraRecord;
    private ContainerRecord documentContainer, primaryListRecord, secondaryListRecord;
    private String fileName, directory = "", protection;
    private DocumentFormats fileFormat = new DocumentFormats(0);
    private int openMode, flags, nextSlideId = 256, nextMasterId = 0x80000000;
    private ViewState settings;
    private boolean newDocument = true, readOnly, recovered, changed, busy, omitTitlePlace;
    private Object host;
    private transient BaseDocumentController controller;

    // ---- slides ----

    public ArrayList getSlides() {
        return slides;
    }

    public int getSlideCount() {
        return slides.size();
    }

    public int getCount() {
        return slides.size();
    }

    public Slide getSlide(int index) {
        return index >= 0 && index < slides.size() ? slides.get(index) : null;
    }

    /** The index of a slide among the slides, or of a master among the masters; -1 if absent. */
    public int indexOf(Slide slide) {
        return slide instanceof DocumentStyles ? masters.indexOf(slide) : slides.indexOf(slide);
    }

    public int indexOfSlide(Slide slide) {
        return indexOf(slide);
    }

    public int getSlideIndex(Slide slide) {
        return indexOf(slide);
    }

    /**
     * Adds a slide (a master to the masters) at the index, bound to this document with a unique slide id:
     * slides from 256 up, masters from 0x80000000 up.
     */
    public void addSlide(Slide slide, int index) {
        boolean master = slide instanceof DocumentStyles;
        List<? extends Slide> list = master ? masters : slides;
        slide.setDocument(this);
        ((List) list).add(Math.max(0, Math.min(index, list.size())), slide);
        for (Slide s : list) {
            if (s != slide && s.getSlideId() == slide.getSlideId()) {
                slide.setSlideId(0);
            }
        }
        if (master ? slide.getSlideId() >= 0 : slide.getSlideId() < 256) {
            slide.setSlideId(allocateSlideId(master));
        }
        setChanged(true);
    }

    public void removeSlide(Slide slide) {
        if (slides.remove(slide) | masters.remove(slide) | notes.remove(slide)) {
            setChanged(true);
        }
    }

    /** The next id not yet given out; ids of removed slides are not given again. */
    private int allocateSlideId(boolean master) {
        for (Slide s : master ? masters : slides) {
            if (master && s.getSlideId() < 0) {
                nextMasterId = Math.max(nextMasterId, s.getSlideId() + 1);
            } else if (!master) {
                nextSlideId = Math.max(nextSlideId, s.getSlideId() + 1);
            }
        }
        return master ? nextMasterId++ : nextSlideId++;
    }

    /** The current slide: the one last selected while it is in the document, else the first. */
    public Slide getCurrentSlide() {
        if (currentSlide != null && slides.contains(currentSlide)) {
            return currentSlide;
        }
        return slides.isEmpty() ? null : slides.get(0);
    }

    public void setCurrentSlide(Slide slide) {
        if (slide instanceof DocumentStyles) {
            currentMaster = (DocumentStyles) slide;
        } else {
            currentSlide = slide;
        }
    }

    public int getCurrentIndex() {
        return slides.indexOf(getCurrentSlide());
    }

    public int getCurrentSlideIndex() {
        return getCurrentIndex();
    }

    /** Selects the slide through the controller of this document, so the views follow. */
    public void selectSlide(Object source, Slide slide) {
        if (controller != null) {
            controller.selectSlide(source, slide);
        } else {
            setCurrentSlide(slide);
        }
    }

    /** The slides of the master view: the masters. */
    public ArrayList getOutlineSlides() {
        return masters;
    }

    public Slide getCurrentOutlineSlide() {
        return getCurrentMaster();
    }

    /** The page edited in the master view: the current master. */
    public Slide getActiveSlide() {
        return getCurrentMaster();
    }

    // ---- masters ----

    public List getMasters() {
        return masters;
    }

    public ArrayList getMasterSlides() {
        return masters;
    }

    public int getMasterCount() {
        return masters.size();
    }

    public int getMasterSlideCount() {
        return masters.size();
    }

    public int getStylesCount() {
        return masters.size();
    }

    public void insertStyles(DocumentStyles styles, int index) {
        addSlide(styles, index);
    }

    public void replaceStyles(DocumentStyles old, DocumentStyles styles) {
        int i = masters.indexOf(old);
        if (i >= 0) {
            masters.set(i, styles);
            styles.setDocument(this);
            setChanged(true);
        }
    }

    /** The master being edited, else the master of the current slide, else the default master. */
    public DocumentStyles getCurrentMaster() {
        if (currentMaster != null && masters.contains(currentMaster)) {
            return currentMaster;
        }
        Slide s = getCurrentSlide();
        Slide m = s == null ? null : s.getMaster();
        return m instanceof DocumentStyles ? (DocumentStyles) m : getDefaultMaster();
    }

    /** The first main (not title) master. */
    public DocumentStyles getDefaultMaster() {
        for (DocumentStyles m : masters) {
            if (!m.isTitleMaster() && !m.isHandoutMaster()) {
                return m;
            }
        }
        return masters.isEmpty() ? null : masters.get(0);
    }

    /** The master being edited (TextEditor's master text style edits). */
    public DocumentStyles getMasterSheet() {
        return getCurrentMaster();
    }

    public DocumentStyles findMaster(int id) {
        for (DocumentStyles m : masters) {
            if (m.getId() == id) {
                return m;
            }
        }
        return null;
    }

    // ---- notes ----

    /** Notes pages kept as pages (the writer writes each slide's notes from the slide's SlideInfo). */
    public List getNotes() {
        return notes;
    }

    public int getNoteCount() {
        return notes.size();
    }

    public Slide getNote(int index) {
        return notes.get(index);
    }

    public boolean hasNotes() {
        for (Slide s : slides) {
            if (s.getNotes() != null) {
                return true;
            }
        }
        return false;
    }

    /** The first drawing number of the notes pages: they follow the masters and slides. */
    public int getNotesBase() {
        return masters.size() + slides.size() + 1;
    }

    /** The persist number of the first slide: masters, notes master and handout master come first. */
    int getPersistBase() {
        return 2 + masters.size() + (notesMaster != null ? 1 : 0) + (handoutMaster != null ? 1 : 0);
    }

    public RecordGroup getNotesMaster() {
        return notesMaster;
    }

    public RecordGroup getHandoutMaster() {
        return handoutMaster;
    }

    public void setHandoutMaster(RecordGroup r) {
        handoutMaster = r;
    }

    // ---- resources ----

    public ImageStore getImageStore() {
        return images;
    }

    /** The document's pictures as written to its picture list. */
    public ImageList getShapes() {
        return shapes;
    }

    public DocumentModel getResourceManager() {
        return this;
    }

    /** Binds the shapes of a slide whose shapes were cut or pasted to the slide again; the views show it anew. */
    public void update(Slide slide) {
        slide.refresh();
        setChanged(true);
        if (controller != null) {
            controller.refreshSlide(slide);
        }
    }

    public UndoSupport getUndoSupport() {
        return undoSupport;
    }

    public UndoSupport getUndoManager() {
        return undoSupport;
    }

    /** The document itself, as the drawing document shapes are copied into. */
    public DocumentModel getDocument() {
        return this;
    }

    /** Whether typed text is corrected as it is typed. */
    public boolean isAutoCorrectActive() {
        return AutoCorrectManager.getInstance().isEnabled();
    }

    public DocumentModel getDrawingGroup() {
        return this;
    }

    public Color getSchemeColor(int index) {
        DocumentStyles m = getDefaultMaster();
        return m != null ? m.getSchemeColor(index) : DrawingDocument.super.getSchemeColor(index);
    }

    // ---- page setup, header and footer ----

    public PageSetup getPageSetup() {
        return pageSetup;
    }

    public PageSetup getPageSize() {
        return pageSetup;
    }

    public void setPageSetup(PageSetup setup) {
        pageSetup = setup;
        setChanged(true);
    }

    public HeaderFooterInfo getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(HeaderFooterInfo info) {
        headerInfo = info;
    }

    public HeaderFooterInfo getFooterInfo() {
        return footerInfo;
    }

    public void setFooterInfo(HeaderFooterInfo info) {
        footerInfo = info;
    }

    public boolean isOmitTitlePlace() {
        return omitTitlePlace;
    }

    public void setOmitTitlePlace(boolean b) {
        omitTitlePlace = b;
    }

    // ---- text styles ----

    /** The document's own text styles (text type 4, "other"), which new text boxes start from. */
    public StyleSheet getStyleSheet() {
        if (styleSheet == null) {
            styleSheet = ShapeFactory.createStyleSheet(4);
        }
        return styleSheet;
    }

    public StyleSheet getOtherStyleSheet() {
        return getStyleSheet();
    }

    public void setStyleSheet(StyleSheet sheet) {
        styleSheet = sheet;
    }

    public MutableTextAttributeSet getDefaultTextStyle() {
        if (defaultTextStyle == null) {
            defaultTextStyle = new ParagraphAttributes();
        }
        return defaultTextStyle;
    }

    /** The font table, kept in the environment's font collection so added fonts are written. */
    public FontCollection getFontList() {
        if (fontList == null) {
            fontList = new FontCollection(getShowInfo());
        }
        return fontList;
    }

    /** The name of the font table entry, or null. */
    public String getFontName(int index) {
        return index >= 0 && index < getFontList().getCount() ? getFontList().getFontName(index) : null;
    }

    // ---- records kept from the file ----

    /** The slide show settings (1025), written when used. */
    public ShowSetup getBackground() {
        if (background == null) {
            background = (ShowSetup) RecordFactory.create(1025);
        }
        return background;
    }

    public ShowSetup getShowSetup() {
        return getBackground();
    }

    public void setBackground(ShowSetup r) {
        background = r;
    }

    public ShowInfoRecord getShowInfo() {
        if (showInfo == null) {
            showInfo = new ShowInfoRecord();
        }
        return showInfo;
    }

    public void setShowInfo(ShowInfoRecord r) {
        showInfo = r;
    }

    public SlideListRecord getSlideList() {
        return slideList;
    }

    public void setSlideList(SlideListRecord r) {
        slideList = r;
    }

    public TextRecord getTextRecord() {
        return textRecord;
    }

    public void setTextRecord(TextRecord r) {
        textRecord = r;
    }

    public RecordGroup getTrailingRecords() {
        return trailingRecords;
    }

    public DrawingRecord getExtraRecord() {
        return extraRecord;
    }

    public void setExtraRecord(DrawingRecord r) {
        extraRecord = r;
    }

    public ContainerRecord getDocumentContainer() {
        return documentContainer;
    }

    public void setDocumentContainer(ContainerRecord r) {
        documentContainer = r;
    }

    public void setPrimaryListRecord(ContainerRecord r) {
        primaryListRecord = r;
    }

    public void setSecondaryListRecord(ContainerRecord r) {
        secondaryListRecord = r;
    }

    /** The notes master container the document atom names. */
    public void setPersistRecord(Object r) {
        notesMaster = (RecordGroup) r;
    }

    /** Adds import flags: features of the file the editor does not support (see DocumentController). */
    public void setFlag(int flag) {
        flags |= flag;
    }

    // ---- file and state ----

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String name) {
        fileName = name;
    }

    public String getName() {
        return fileName;
    }

    public void setName(String name) {
        fileName = name;
    }

    /** The name the document is shown and mailed under. */
    public String getTitle() {
        return fileName;
    }

    public String getDocumentName() {
        return fileName;
    }

    public String getPath() {
        return directory;
    }

    public void setPath(String dir) {
        setDirectory(dir);
    }

    public void setNewDocument(boolean b) {
        newDocument = b;
    }

    /** The folder of the file, ending with a separator; empty while the document was never saved. */
    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String dir) {
        directory = dir == null ? "" : dir;
    }

    /** The full path of the file; empty while the document was never saved. */
    public String getFilePath() {
        return fileName == null || directory.isEmpty() ? "" : directory + fileName;
    }

    public DocumentFormats getFileFormat() {
        return fileFormat;
    }

    public int getOpenMode() {
        return openMode;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean b) {
        readOnly = b;
    }

    public boolean isRecovered() {
        return recovered;
    }

    public void setRecovered(boolean b) {
        recovered = b;
    }

    /** A document opened from an automatic backup: the same as isRecovered. */
    public boolean isAutoRecovered() {
        return recovered;
    }

    /** The password asked before the file is written over, or null. */
    public String getProtection() {
        return protection;
    }

    public void setModified(boolean b) {
        changed = b;
    }

    /** 0 marks the document saved (unchanged). */
    public void setModifiedState(int state) {
        changed = state != 0;
    }

    /** Every change of the content marks the document changed. */
    public void setChanged(boolean b) {
        changed = b;
    }

    /** Whether the content changed since the document was last marked unchanged. */
    public boolean isFilterChanged() {
        return changed;
    }

    /** The view settings of the document, taken when first asked. */
    public ViewState getSettings() {
        if (settings == null) {
            settings = new ViewState(this);
        }
        return settings;
    }

    public boolean isBusy() {
        return busy;
    }

    // ---- application ----

    /** The application showing this document. */
    public Object getHost() {
        return host;
    }

    /** The view mode of the pane showing the document (0 normal, 1 sorter, 3 notes, 4 masters). */
    public int getViewMode() {
        Object mode = invoke(invoke(host, "getSlideView", new Class<?>[0]), "getViewMode", new Class<?>[0]);
        return mode instanceof Integer ? (Integer) mode : 0;
    }

    public void setHost(Object host) {
        this.host = host;
    }

    void setController(BaseDocumentController c) {
        controller = c;
    }

    /** Empties the document when its window closes (the application stays known for a document bound next). */
    public void clear() {
        slides.clear();
        masters.clear();
        notes.clear();
        currentSlide = null;
        currentMaster = null;
        controller = null;
    }

    /** Calls a public method of an application object by name (the application is an editor class); null if it has none. */
    static Object invoke(Object target, String name, Class<?>[] types, Object... args) {
        if (target == null) {
            return null;
        }
        try {
            Method m = target.getClass().getMethod(name, types);
            return m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
