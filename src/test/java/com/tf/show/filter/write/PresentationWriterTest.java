/*
 * Round-trips presentations through saving and opening: newPresentation builds the default model,
 * save writes it through PresentationWriter and ShowWriter, and open parses the file again with
 * ShowFilter. Each test changes slide text, master styles or shapes before saving and compares
 * what opens, while the last test reads the raw record stream through POI instead.
 */
package com.tf.show.filter.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.RecordAtom;
import com.tf.drawing.filter.RecordStreamUtil;
import com.tf.show.controller.doc.DocumentController;
import com.tf.show.controller.doc.DocumentFilters;
import com.tf.show.filter.ShowFilter;
import com.tf.show.table.TableShape;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentStyles;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.filter.FilterSource;
import com.tf.showviewer.filter.RecordFactory;
import com.tf.showviewer.filter.record.UserEditAtom;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextStyle;
import com.tf.showviewer.util.DrawingOps;
import com.tf.showviewer.util.DrawingUtils;

/** Saving: a presentation built by the editor's writers opens again with what it held. */
class PresentationWriterTest {

    /**
     * A fresh temporary directory for each test.
     */
    @TempDir
    Path dir;

    static DocumentModel newPresentation() throws Exception {
        // parse and then finishParse both run before the model is taken, and open follows the same
        // order.
        ShowFilter filter = DocumentFilters.createFilter();
        filter.parse();
        filter.finishParse();
        return filter.getDocumentModel();
    }

    static void save(DocumentModel model, String path) throws Throwable {
        PresentationWriter writer = new PresentationWriter();
        // The document from buildDocument and the writer's output stream are handed to ShowWriter
        // together with the path.
        new ShowWriter(new DocumentController(model)).save(path, writer.buildDocument(model), writer.getOutputStream());
    }

    static DocumentModel open(String path) throws Exception {
        ShowFilter filter = new ShowFilter(new FilterSource(path));
        filter.parse();
        filter.finishParse();
        return filter.getDocumentModel();
    }

    private static StyleSheet text(Slide slide, int position) {
        // Looks up the slide's placeholder shape at the given position and returns its text style
        // sheet.
        return DrawingUtils.getStyleSheet(DrawingOps.getPlaceholderShape(slide, position));
    }

    @Test
    void slideTextItsRunFormattingAndNotesReadBack() throws Throwable {
        DocumentModel model = newPresentation();
        Slide slide = model.getSlide(0);
        StyleSheet title = text(slide, 0);
        title.insert(0, "Quarterly Report", null);
        SimpleAttributeSet run = new SimpleAttributeSet();
        run.addAttribute(TextStyle.COLOR, 0x0000FF);
        run.addAttribute(TextStyle.BOLD, Boolean.TRUE);
        run.addAttribute(TextStyle.FONT_SIZE, 40);
        // Replace is false, so the run merges into the existing attributes of the first nine
        // characters, "Quarterly", and offset 0 read back lies inside that run.
        title.setCharacterAttributes(0, 9, run, false);
        slide.getNotes().setText("Speak slowly");
        String path = dir.resolve("deck.ppt").toString();
        save(model, path);

        Slide back = open(path).getSlide(0);
        StyleSheet text = text(back, 0);
        assertEquals("Quarterly Report", text.getText(0, text.getLength()));
        AttributeSet a = text.getCharacterElement(0).getAttributes();
        assertEquals(0x0000FF, ParagraphProperties.getColor(a));
        assertTrue(ParagraphProperties.isBold(a));
        assertEquals(40, ParagraphProperties.getFontSize(a));
        // The notes text is read back through getName.
        assertEquals("Speak slowly", back.getNotes().getName());
    }

    @Test
    void masterTextStyleKeepsColourLeftMarginAndIndent() throws Throwable {
        DocumentModel model = newPresentation();
        // The level1 style of style sheet 1 on the first master.
        StyleSheet.LevelStyle level = ((DocumentStyles) model.getMasters().get(0)).getStyleSheet(1).getStyle("level1");
        level.addAttribute(TextStyle.COLOR, 0x336699);
        // 1440 and 720 must come back unchanged as the left margin and indent after reopening.
        level.addAttribute(TextStyle.LEFT_MARGIN, 1440);
        level.addAttribute(TextStyle.INDENT, 720);
        level.addAttribute(TextStyle.FONT_SIZE, 28);
        String path = dir.resolve("master.ppt").toString();
        save(model, path);

        AttributeSet back = ((DocumentStyles) open(path).getMasters().get(0)).getStyleSheet(1).getStyle("level1");
        assertEquals(0x336699, ParagraphProperties.getColor(back));
        assertEquals(1440, ParagraphProperties.getLeftMargin(back));
        assertEquals(720, ParagraphProperties.getIndent(back));
        assertEquals(28, ParagraphProperties.getFontSize(back));
    }

    @Test
    void masterLevelWithOnlyEmbossKeepsTheFieldsAfterIt() throws Throwable {
        DocumentModel model = newPresentation();
        StyleSheet.LevelStyle level = ((DocumentStyles) model.getMasters().get(0)).getStyleSheet(1).getStyle("level2");
        // Four flags are removed so emboss is the only one left on level2, and the font size set
        // after it must still read back as 22.
        level.removeAttribute(TextStyle.BOLD);
        level.removeAttribute(TextStyle.ITALIC);
        level.removeAttribute(TextStyle.UNDERLINE);
        level.removeAttribute(TextStyle.SHADOW);
        level.addAttribute(TextStyle.EMBOSS, Boolean.TRUE);
        level.addAttribute(TextStyle.FONT_SIZE, 22);
        String path = dir.resolve("emboss.ppt").toString();
        save(model, path);

        AttributeSet back = ((DocumentStyles) open(path).getMasters().get(0)).getStyleSheet(1).getStyle("level2");
        assertTrue(ParagraphProperties.isEmboss(back));
        assertEquals(22, ParagraphProperties.getFontSize(back));
    }

    @Test
    void tableReadsBackWithItsGridAndPlace() throws Throwable {
        DocumentModel model = newPresentation();
        Slide slide = model.getSlide(0);
        // A table of 2 rows and 3 columns at x 1000, y 2000, 6000 wide and 1200 high.
        slide.getShapes().add(TableShape.createTable(2, 3, new Rectangle(1000, 2000, 6000, 1200), slide));
        String path = dir.resolve("table.ppt").toString();
        save(model, path);

        // get throws if no TableShape was read back, which fails the test.
        TableShape back = (TableShape) open(path).getSlide(0).getShapes().stream()
            .filter(s -> s instanceof TableShape).findFirst().get();
        assertEquals(2, back.getRowCount());
        assertEquals(3, back.getColCount());
        assertEquals(new Rectangle(1000, 2000, 6000, 1200), back.getBounds());
    }

    @Test
    void userEditSeedsPersistIdsAboveTheDirectory() throws Throwable {
        String path = dir.resolve("ids.ppt").toString();
        save(newPresentation(), path);
        byte[] stream;
        // The second argument opens the file read-only, and the slide records are read from the
        // stream named PowerPoint Document.
        try (POIFSFileSystem fs = new POIFSFileSystem(new File(path), true);
                InputStream in = fs.getRoot().createDocumentInputStream("PowerPoint Document")) {
            stream = in.readAllBytes();
        }
        int lastId = 0;
        UserEditAtom edit = null;
        // Each record is an 8-byte header followed by getLength bytes, so p steps from header to
        // header; a later match overwrites lastId or edit.
        for (int p = 0; p < stream.length;) {
            DrawingRecord r = RecordStreamUtil.read(stream, p, RecordFactory::create);
            if (r.getType() == 6002) {
                int[] d = ((RecordAtom) r).data;
                // Builds a little-endian int from the first four data bytes; lastId adds its low
                // 20 bits to the value above them and subtracts one. For bytes 01 00 30 00 the
                // entry is 0x00300001, giving 1 + 3 - 1 = 3.
                int entry = d[0] | d[1] << 8 | d[2] << 16 | d[3] << 24;
                lastId = (entry & 0xFFFFF) + (entry >>> 20) - 1;
            } else if (r instanceof UserEditAtom) {
                edit = (UserEditAtom) r;
            }
            p += 8 + (int) r.getLength();
        }
        assertTrue(lastId > 1);
        // The persist id seed in the user edit atom must be exactly one past lastId.
        assertEquals(lastId + 1, edit.persistIdSeed);
    }
}
