/*
 * Uses ShowApi on a new window: movePage reorders slides, and saveAs adds an extension from the
 * type code, 0 giving a .ppt file and 2 a .pdf. Each test closes its window in finally.
 */
package com.tf.show.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowCommands;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.showviewer.doc.Slide;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host's document calls: pages move, and the document is written where and as asked. */
class ShowApiTest {

    @TempDir
    Path dir;

    @Test
    void movePageMovesTheSlide() throws Exception {
        ShowFrame frame = TestWindows.open();
        try {
            SwingUtilities.invokeAndWait(() -> {
                ShowCommands.insertNewSlide(frame);
                ShowCommands.insertNewSlide(frame);
                Slide first = frame.getDocument().getSlide(0);
                // The window's starting slide and the two inserted make three; with slides A, B,
                // C, moving index 0 to 3 gives B, C, A, so the first slide ends at index 2.
                assertTrue(new ShowApi(frame).movePage(0, 3));
                assertSame(first, frame.getDocument().getSlide(2));
            });
        } finally {
            TestWindows.close(frame);
        }
    }

    @Test
    void saveAsWritesThePathInTheTypesFormat() throws Exception {
        ShowFrame frame = TestWindows.open();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ShowApi api = new ShowApi(frame);
                    // Only the base name is passed; the files checked below are deck.ppt and
                    // deck.pdf.
                    api.saveAs(dir.resolve("deck").toString(), 0);
                    api.saveAs(dir.resolve("deck").toString(), 2);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            byte[] ppt = Files.readAllBytes(dir.resolve("deck.ppt"));
            // Only the first byte of the .ppt file is checked.
            assertEquals((byte) 0xD0, ppt[0]);
            // After both calls the document's name is still deck.ppt, so the PDF write does not
            // rename it.
            assertEquals("deck.ppt", frame.getDocument().getFileName());
            // ISO-8859-1 maps each byte to one character, so the first four bytes become a
            // four-character string.
            assertEquals("%PDF", new String(Files.readAllBytes(dir.resolve("deck.pdf")), 0, 4, "ISO-8859-1"));
        } finally {
            TestWindows.close(frame);
        }
    }
}
