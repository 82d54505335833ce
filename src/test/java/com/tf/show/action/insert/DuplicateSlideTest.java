/*
 * Action 61 adds a slide; the test types into the slide's two placeholders and records their look,
 * then action 62 duplicates the slide. The copy, expected at index 2, must be a different slide
 * from index 1 yet look the same. The document is then written to deck.ppt with PresentationWriter
 * and ShowWriter and read back through ShowFilter, and slide 2 there must still look the same.
 */
package com.tf.show.action.insert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.controller.doc.DocumentController;
import com.tf.show.filter.ShowFilter;
import com.tf.show.filter.write.PresentationWriter;
import com.tf.show.filter.write.ShowWriter;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.filter.FilterSource;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.DrawingOps;
import com.tf.showviewer.util.DrawingUtils;

import java.awt.event.ActionEvent;
import java.nio.file.Path;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Insert > Duplicate Slide: the copy looks like its source, also after saving and opening again. */
class DuplicateSlideTest {

    @TempDir
    Path dir;

    private static StyleSheet text(Slide slide, int position) {
        return DrawingUtils.getStyleSheet(DrawingOps.getPlaceholderShape(slide, position));
    }

    /**
     * Builds one line for each of placeholders 0 and 1: its text, the first run's font size, the
     * first paragraph's alignment and whether that paragraph has a bullet, separated by spaces.
     * Only these attributes are compared.
     */
    private static String look(Slide slide) {
        StringBuilder b = new StringBuilder();
        for (int position = 0; position < 2; position++) {
            StyleSheet sheet = text(slide, position);
            AttributeSet run = sheet.getCharacterElement(0).getAttributes();
            AttributeSet para = sheet.getParagraphElement(0).getAttributes();
            b.append(sheet.getText(0, sheet.getLength())).append(' ').append(ParagraphProperties.getFontSize(run))
                    .append(' ').append(ParagraphProperties.getAlignment(para)).append(' ')
                    .append(ParagraphProperties.hasBullet(para)).append('\n');
        }
        return b.toString();
    }

    @Test
    void theCopyKeepsTheTitleAndBodyStyles() throws Throwable {
        ShowFrame frame = TestWindows.open();
        String[] looks = new String[2];
        DocumentModel[] doc = new DocumentModel[1];
        SwingUtilities.invokeAndWait(() -> {
            frame.getAction2(61).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
            Slide source = frame.getDocument().getCurrentSlide();
            text(source, 0).insert(0, "Results", null);
            text(source, 1).insert(0, "Sales grew", null);
            looks[0] = look(source);
            frame.getAction2(62).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
            doc[0] = frame.getDocument();
        });
        // Read after invokeAndWait returns, when the duplicate action's event-thread work is done.
        Slide copy = doc[0].getSlide(2);
        assertTrue(copy != doc[0].getSlide(1));
        assertEquals(looks[0], look(copy));

        // Written to the per-test temp folder, which is removed after the test.
        String path = dir.resolve("deck.ppt").toString();
        PresentationWriter writer = new PresentationWriter();
        new ShowWriter(new DocumentController(doc[0])).save(path, writer.buildDocument(doc[0]), writer.getOutputStream());
        ShowFilter filter = new ShowFilter(new FilterSource(path));
        // The model is read only after both parse and finishParse have run, in that order.
        filter.parse();
        filter.finishParse();
        assertEquals(looks[0], look(filter.getDocumentModel().getSlide(2)));
        TestWindows.close(frame);
    }
}
