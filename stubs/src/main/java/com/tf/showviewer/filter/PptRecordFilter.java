// Stand-in for the platform viewer, reads the document, master, slide and notes records into the model: written from the editor's calls.
package com.tf.showviewer.filter;

import com.tf.common.imageutil.DxImage;
import com.tf.drawing.filter.ContainerRecord;
import com.tf.drawing.filter.DrawingFilter;
import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.RecordAtom;
import com.tf.drawing.filter.RecordGroup;
import com.tf.drawing.filter.record.BlipStoreEntryRecord;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentStyles;
import com.tf.showviewer.doc.HeaderFooterInfo;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.PageSetup;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.filter.record.CStringAtom;
import com.tf.showviewer.filter.record.DocumentAtom;
import com.tf.showviewer.filter.record.DocumentContainer;
import com.tf.showviewer.filter.record.HeadersFootersAtom;
import com.tf.showviewer.filter.record.PlaceholderAtom;
import com.tf.showviewer.filter.record.ShapeStyleRecord;
import com.tf.showviewer.filter.record.ShapeTextRecord;
import com.tf.showviewer.filter.record.ShowInfoRecord;
import com.tf.showviewer.filter.record.ShowSetup;
import com.tf.showviewer.filter.record.SlideAtom;
import com.tf.showviewer.filter.record.SlideListRecord;
import com.tf.showviewer.filter.record.SlidePersistAtom;
import com.tf.showviewer.filter.record.TextBytesAtom;
import com.tf.showviewer.filter.record.TextCharsAtom;
import com.tf.showviewer.filter.record.TextHeaderAtom;
import com.tf.showviewer.filter.record.TextRecord;
import com.tf.showviewer.text.StyleSheet;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class PptRecordFilter {
    protected PptDocumentFilter context;
    /** The masters by the slide id the file gives them. */
    private final Map<Integer, DocumentStyles> masters = new HashMap<>();
    /** The notes containers by their slide id. */
    private final Map<Integer, ContainerRecord> notes = new HashMap<>();
    /** The text blocks the slide lists hold for each page container. */
    private final Map<DrawingRecord, List<List<DrawingRecord>>> texts = new IdentityHashMap<>();

    public PptRecordFilter(PptDocumentFilter context) {
        this.context = context;
    }

    /**
     * Reads the document container: page setup, fonts and text styles, pictures, headers and
     * footers, slide show settings, then the masters, slides and their notes named by the slide lists.
     */
    protected void readDocument(DocumentModel dm, PptFileRecords fileRecords, boolean isMaster) {
        DocumentContainer doc = fileRecords.getDocumentContainer();
        DrawingRecord a = doc.findRecord(1001);
        if (a instanceof DocumentAtom) {
            DocumentAtom da = (DocumentAtom) a;
            Dimension size = new Dimension(PptTextFilter.twips(da.slideSize.x), PptTextFilter.twips(da.slideSize.y));
            dm.setPageSetup(new PageSetup(size, da.slideSizeType, da.firstSlideNumber));
            dm.setOmitTitlePlace(da.omitTitlePlace);
            DrawingRecord handout = da.handoutMasterId == 0 ? null : fileRecords.getPersistRecord(da.handoutMasterId);
            if (handout instanceof RecordGroup) {
                dm.setHandoutMaster((RecordGroup) handout);
            }
        }
        StyleSheet other = new StyleSheet();
        other.setTextType(4);
        ContainerRecord env = PptDrawingFilter.child(doc, 1010);
        if (env != null) {
            for (DrawingRecord r : env.getChildren()) {
                if (r instanceof ShowInfoRecord) {
                    dm.setShowInfo((ShowInfoRecord) r);
                } else if (r instanceof TextRecord && ((RecordAtom) r).getHeader().getInstance() >> 4 == 4) {
                    dm.setTextRecord((TextRecord) r);
                    PptTextFilter.readMasterStyle((RecordAtom) r, other);
                }
            }
        }
        dm.setStyleSheet(other);
        readPictures(dm, doc, fileRecords.getPictures());
        for (DrawingRecord r : doc.getChildren()) {
            if (r.getType() == 4057) {
                int instance = r.getHeader().getInstance() >> 4;
                if (instance == 3) {
                    dm.setFooterInfo(readHeaderFooter((ContainerRecord) r));
                } else if (instance == 4) {
                    dm.setHeaderInfo(readHeaderFooter((ContainerRecord) r));
                }
            } else if (r instanceof ShowSetup) {
                dm.setBackground((ShowSetup) r);
            }
        }
        ContainerRecord list = PptDrawingFilter.child(doc, 2000);
        if (list != null) {
            for (DrawingRecord r : list.getChildren()) {
                if (r.getType() == 1018 && dm.getDocumentContainer() == null) {
                    dm.setDocumentContainer((ContainerRecord) r);
                } else if (r.getType() != 1018 && r.getType() != 1031 && r.getType() != 5000 && dm.getExtraRecord() == null) {
                    dm.setExtraRecord(r);
                }
            }
        }
        applyShapeRecords(dm, doc);
        List<SlidePersistAtom> masterList = new ArrayList<>(), slideList = new ArrayList<>();
        for (DrawingRecord r : doc.getChildren()) {
            if (r instanceof SlideListRecord) {
                int instance = r.getHeader().getInstance() >> 4;
                List<SlidePersistAtom> pages = instance == 1 ? masterList : instance == 0 ? slideList : new ArrayList<>();
                readSlideList((ContainerRecord) r, fileRecords, pages);
                if (instance == 0) {
                    dm.setSlideList((SlideListRecord) r);
                } else if (instance == 2) {
                    for (SlidePersistAtom p : pages) {
                        DrawingRecord c = fileRecords.getPersistRecord(p.persistId);
                        if (c instanceof ContainerRecord) {
                            notes.put(p.slideId, (ContainerRecord) c);
                        }
                    }
                }
            }
        }
        for (SlidePersistAtom p : masterList) {
            DrawingRecord c = fileRecords.getPersistRecord(p.persistId);
            if (c instanceof ContainerRecord) {
                DocumentStyles m = new DocumentStyles(dm);
                m.setTitleMaster(c.getType() == 1006);
                m.setSlideId(p.slideId);
                dm.addSlide(m, dm.getMasterCount());
                masters.put(p.slideId, m);
            }
        }
        for (SlidePersistAtom p : masterList) {
            DocumentStyles m = masters.get(p.slideId);
            if (m != null) {
                readSlide(dm, m, fileRecords, (ContainerRecord) fileRecords.getPersistRecord(p.persistId));
            }
        }
        for (SlidePersistAtom p : slideList) {
            DrawingRecord c = fileRecords.getPersistRecord(p.persistId);
            if (c instanceof ContainerRecord) {
                Slide s = new Slide();
                s.setSlideId(p.slideId);
                dm.addSlide(s, dm.getSlideCount());
                readSlide(dm, s, fileRecords, (ContainerRecord) c);
            }
        }
    }

    /** The persist atoms of a slide list and the text blocks that follow each. */
    private void readSlideList(ContainerRecord list, PptFileRecords fileRecords, List<SlidePersistAtom> pages) {
        List<List<DrawingRecord>> blocks = null;
        for (DrawingRecord r : list.getChildren()) {
            if (r instanceof SlidePersistAtom) {
                pages.add((SlidePersistAtom) r);
                blocks = new ArrayList<>();
                DrawingRecord c = fileRecords.getPersistRecord(((SlidePersistAtom) r).persistId);
                if (c != null) {
                    texts.put(c, blocks);
                }
            } else if (blocks != null) {
                if (r instanceof TextHeaderAtom || blocks.isEmpty()) {
                    blocks.add(new ArrayList<>());
                }
                blocks.get(blocks.size() - 1).add(r);
            }
        }
    }

    /** The pictures of the picture store, in store order, from the Pictures stream. */
    private static void readPictures(DocumentModel dm, DocumentContainer doc, byte[] pictures) {
        ContainerRecord group = PptDrawingFilter.child(doc, 1035);
        ContainerRecord dgg = group == null ? null : PptDrawingFilter.child(group, 0xF000);
        ContainerRecord store = dgg == null ? null : PptDrawingFilter.child(dgg, 0xF001);
        if (store != null) {
            for (DrawingRecord r : store.getChildren()) {
                if (r instanceof BlipStoreEntryRecord) {
                    DxImage image = DrawingFilter.readPicture(pictures, ((BlipStoreEntryRecord) r).offset);
                    dm.getImageStore().add(image);
                }
            }
        }
    }

    /** The primary (instance 15) and secondary (instance 31) view info containers of the document list. */
    protected void applyShapeRecords(DocumentModel dm, DocumentContainer record) {
        ContainerRecord list = PptDrawingFilter.child(record, 2000);
        for (DrawingRecord r : list == null ? new DrawingRecord[0] : list.getChildren()) {
            if (r.getType() == 1018 && r.getHeader().getInstance() == 15) {
                dm.setPrimaryListRecord((ContainerRecord) r);
            } else if (r.getType() == 1018 && r.getHeader().getInstance() == 31) {
                dm.setSecondaryListRecord((ContainerRecord) r);
            }
        }
    }

    /**
     * Reads a page container (slide, master or title master): its slide atom (layout, master,
     * follow-master flags, notes), transition, colour schemes, text styles, headers and footers,
     * and its drawing.
     */
    public void readSlide(DocumentModel dm, Slide slide, PptFileRecords fileRecords, ContainerRecord group) {
        boolean master = slide instanceof DocumentStyles;
        DrawingRecord drawing = null;
        for (DrawingRecord r : group.getChildren()) {
            int instance = r.getHeader().getInstance() >> 4;
            if (r instanceof SlideAtom) {
                readSlideAtom(dm, slide, (SlideAtom) r);
            } else if (r instanceof ShapeStyleRecord) {
                slide.setTransition((ShapeStyleRecord) r);
            } else if (r instanceof ShapeTextRecord && instance == 1) {
                slide.setTextRecord((ShapeTextRecord) r);
            } else if (r instanceof ShapeTextRecord && master) {
                ((DocumentStyles) slide).getExtraRecords().add(r);
            } else if (r instanceof TextRecord && master) {
                int base = instance == 6 ? 0 : instance >= 5 ? 1 : -1; // centre title differs from title, centre/half/quarter body from body
                StyleSheet sheet = base < 0 ? new StyleSheet() : ((DocumentStyles) slide).getStyleSheet(base).createCopy();
                PptTextFilter.readMasterStyle((RecordAtom) r, sheet);
                ((DocumentStyles) slide).setStyleSheet(sheet.getTextType(), sheet);
            } else if (r.getType() == 4057) {
                slide.setHeaderFooter(readHeaderFooter((ContainerRecord) r));
            } else if (r.getType() == 1036 && r instanceof ContainerRecord) {
                drawing = r;
            }
        }
        if (master && !((DocumentStyles) slide).isTitleMaster()) {
            for (int type : new int[] {0, 1, 2, 5, 6, 7, 8}) {
                if (((DocumentStyles) slide).getStyleSheet(type) == null) {
                    StyleSheet s = new StyleSheet();
                    s.setTextType(type);
                    ((DocumentStyles) slide).setStyleSheet(type, s);
                }
            }
        }
        List<List<DrawingRecord>> blocks = texts.get(group);
        context.getTextFilter().setPage(blocks == null ? new ArrayList<>() : blocks, master);
        context.getDrawingFilter().readDrawing(slide, (ContainerRecord) drawing);
    }

    private void readSlideAtom(DocumentModel dm, Slide slide, SlideAtom a) {
        int[] types = new int[8];
        for (int i = 0; i < 8; i++) {
            types[i] = a.placeholderIds[i] & 0xFF;
        }
        slide.setLayout(new LayoutKind(a.layout, types));
        slide.getFlags().setFollowsMasterObjects((a.flags & 1) != 0);
        slide.getFlags().setFollowsMasterScheme((a.flags & 2) != 0);
        slide.getFlags().setFollowsMasterBackground((a.flags & 4) != 0);
        DocumentStyles m = masters.get(a.masterId);
        if (m != null && m != slide) {
            slide.setMaster(m);
        } else if (!(slide instanceof DocumentStyles) && dm.getDefaultMaster() != null) {
            slide.setMaster(dm.getDefaultMaster());
        }
        ContainerRecord n = a.notesId == 0 ? null : notes.get(a.notesId);
        String text = n == null || !context.noteMode ? null : notesText(n);
        if (text != null && slide.getNotes() != null) {
            slide.getNotes().setText(text);
        }
    }

    /** The text of a notes container: its notes body placeholder's (type 12), else its first notes (type 2) text, else its first text. */
    private static String notesText(ContainerRecord c) {
        String[] found = new String[3];
        findNotes(c, found);
        String text = found[0] != null ? found[0] : found[1] != null ? found[1] : found[2];
        return text == null ? null : text.replace('\r', '\n');
    }

    private static void findNotes(ContainerRecord c, String[] found) {
        for (DrawingRecord r : c.getChildren()) {
            if (r.getType() == 0xF004) {
                ContainerRecord sp = (ContainerRecord) r;
                ContainerRecord box = PptDrawingFilter.child(sp, 0xF00D);
                String text = null;
                for (DrawingRecord t : box == null ? new DrawingRecord[0] : box.getChildren()) {
                    text = t instanceof TextCharsAtom ? new String(((TextCharsAtom) t).chars)
                            : t instanceof TextBytesAtom ? ((TextBytesAtom) t).getText() : text;
                }
                ContainerRecord data = PptDrawingFilter.child(sp, 0xF011);
                DrawingRecord p = data == null ? null : data.findChild(3011);
                if (text != null && p instanceof PlaceholderAtom && ((PlaceholderAtom) p).placeholderType == 12) {
                    found[0] = found[0] == null ? text : found[0];
                } else if (text != null) {
                    int i = FlagUtil.getPlaceholderType(sp) == 2 ? 1 : 2;
                    found[i] = found[i] == null ? text : found[i];
                }
            } else if (r instanceof ContainerRecord) {
                findNotes((ContainerRecord) r, found);
            }
        }
    }

    /** A headers and footers container (4057): its flags and its date, header and footer texts. */
    private static HeaderFooterInfo readHeaderFooter(ContainerRecord c) {
        DrawingRecord a = c.findChild(4058);
        HeadersFootersAtom h = a instanceof HeadersFootersAtom ? (HeadersFootersAtom) a : null;
        HeaderFooterInfo info = new HeaderFooterInfo();
        if (h != null) {
            info.setFormatId(h.getFormatId());
            info.setFlags(h.getFlags());
        }
        for (DrawingRecord r : c.getChildren()) {
            if (r instanceof CStringAtom) {
                int instance = r.getHeader().getInstance() >> 4;
                String text = ((CStringAtom) r).text;
                if (instance == 0) {
                    info.setDateText(text);
                } else if (instance == 1) {
                    info.setHeaderText(text);
                } else if (instance == 2) {
                    info.setFooterText(text);
                }
            }
        }
        return info;
    }
}
