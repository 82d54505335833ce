/*
 * Checks what DocPropertyUtil and the .ppt writer do with a document's properties. Each test opens
 * its own frame and closes it in a finally block. Two tests save through the local save helper
 * into a temporary directory, then reopen the file twice with WebtopPresentation on the event
 * thread. The first reopen saves again, and the second checks that the effect filter or the title
 * and company survive that second save.
 */
package com.tf.show.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.Shape2;
import com.tf.show.ShowCommands;
import com.tf.ole.property.DocumentSummaryInformation;
import com.tf.ole.property.SummaryInformation;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.WebtopPresentation;
import com.tf.show.controller.doc.DocumentController;
import com.tf.show.filter.showwrite.PptFileWriter;
import com.tf.show.filter.write.PresentationWriter;
import com.tf.showviewer.doc.drawingmodel.ShowClientData;
import com.tf.showviewer.doc.drawingmodel.ShowDrawingModel;
import com.tf.showviewer.doc.drawingmodel.TextDrawingModel;
import com.tf.showviewer.filter.AtomFactory;
import com.tf.showviewer.text.StyleSheet;

import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The document's statistics: the text the properties count, and a save of shapes with effects. */
class DocStatisticsTest {

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards, so the .ppt files never
     * outlive the test.
     */
    @TempDir
    Path dir;

    @Test
    void propertiesCountTheTextOfShapesMadeInTheEditor() throws Exception {
        ShowFrame frame = TestWindows.open();
        try {
            SwingUtilities.invokeAndWait(() -> {
                // The first shape of a new document's first slide is taken to be a text shape; its
                // style sheet holds that shape's text.
                StyleSheet sheet = ((TextDrawingModel) frame.getDocument().getSlide(0).getShapes().get(0).getModel()).getStyleSheet();
                try {
                    // The newline splits this into 2 paragraphs, and the words are Plans, for,
                    // the, year, and, after: 6 in all.
                    sheet.insertString(0, "Plans for the year\nand after", null);
                } catch (Exception e) {
                    // Runnable cannot throw checked exceptions, so the failure is rethrown as an
                    // error that invokeAndWait reports.
                    throw new AssertionError(e);
                }
                DocumentController c = frame.getSlideView().getDocumentController();
                DocPropertyUtil.updateSummaryInfo(c, null, false);
                assertEquals(2, ((DocumentSummaryInformation) c.getDocumentProperty()).getParagraphCount());
                assertEquals(6, ((SummaryInformation) c.getSummaryProperty()).getWordCount());
            });
        } finally {
            TestWindows.close(frame);
        }
    }

    @Test
    void aShapeWithAnEffectSavesAndReopensWithIt() throws Exception {
        String first = dir.resolve("effect.ppt").toString();
        String second = dir.resolve("again.ppt").toString();
        ShowFrame frame = TestWindows.open();
        try {
            SwingUtilities.invokeAndWait(() -> {
                Shape2 shape = frame.getDocument().getSlide(0).getShapes().get(0);
                ((ShowClientData) shape.getClientData()).setDataRecord(AtomFactory.createAtom(4081));
                shape.setProperty(Shape2.EXTRA_DATA, Boolean.TRUE);
                save(frame, first);
            });
        } finally {
            TestWindows.close(frame);
        }
        // The first file, written from the frame, is reopened and saved as the second file, which
        // is then reopened in turn.
        for (String path : new String[] {first, second}) {
            SwingUtilities.invokeAndWait(() -> {
                WebtopPresentation show = new WebtopPresentation();
                show.open(path);
                ShowFrame read = (ShowFrame) show.getWindow();
                Shape2 shape = read.getDocument().getSlide(0).getShapes().get(0);
                // The reopened shape must have a filter on its drawing model; the path serves as
                // the failure message.
                assertNotNull(((ShowDrawingModel) shape.getDrawingModel()).getFilter(), path);
                // A reference comparison works here because path is the very String object stored
                // in the array.
                if (path == first) {
                    save(read, second);
                    assertTrue(new File(second).length() > 0);
                }
                // Both modified flags are cleared so quit sees an unmodified document.
                read.getDocument().setModified(false);
                read.getSlideView().getDocumentController().setModified(false);
                show.quit(0);
            });
        }
    }

    @Test
    void theFilesPropertiesStayAfterReopeningAndASecondSave() throws Exception {
        String path = dir.resolve("properties.ppt").toString();
        ShowFrame frame = TestWindows.open();
        try {
            SwingUtilities.invokeAndWait(() -> {
                DocumentController c = frame.getSlideView().getDocumentController();
                ((SummaryInformation) c.getSummaryProperty()).setTitle("Deck Title");
                ((DocumentSummaryInformation) c.getDocumentProperty()).setCompany("Deck Company");
                save(frame, path);
            });
        } finally {
            TestWindows.close(frame);
        }
        for (int i = 0; i < 2; i++) {
            // Only the first pass saves again, so the second pass reads the file that save
            // produced.
            boolean saveAgain = i == 0;
            SwingUtilities.invokeAndWait(() -> {
                WebtopPresentation show = new WebtopPresentation();
                show.open(path);
                ShowFrame read = (ShowFrame) show.getWindow();
                DocumentController c = read.getSlideView().getDocumentController();
                assertEquals("Deck Title", ((SummaryInformation) c.getSummaryProperty()).getTitle());
                assertEquals("Deck Company", ((DocumentSummaryInformation) c.getDocumentProperty()).getCompany());
                if (saveAgain) {
                    ShowCommands.insertNewSlide(read);
                    // Inserting a slide makes the document modified, and the test expects command
                    // 2 to save it to the path it was opened from, leaving it unmodified.
                    read.executeCommand(2);
                    assertFalse(read.isModified(), "saved in place");
                }
                read.getDocument().setModified(false);
                read.getSlideView().getDocumentController().setModified(false);
                show.quit(0);
            });
        }
    }

    /**
     * Builds the presentation's records with PresentationWriter and writes them to path through
     * PptFileWriter. Any Throwable is rethrown as an AssertionError so it can leave the
     * event-thread lambdas that call this.
     */
    private static void save(ShowFrame frame, String path) {
        try {
            PresentationWriter records = new PresentationWriter();
            new PptFileWriter(frame.getSlideView()).save(path, records.buildDocument(frame.getDocument()), records.getOutputStream());
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }
}
