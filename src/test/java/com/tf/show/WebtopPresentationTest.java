/*
 * Checks WebtopPresentation as a host drives it. open loads a saved file into a ShowFrame window,
 * and quit(0) disposes that window and clears isReady. After a quit, getWindow and getDocument
 * follow a new window. In applet mode there is no window, and a ShowApplet is the last application
 * registered with ShowViewerManager. Each test does its Swing work through onEdt, so a failed
 * assertion on the event thread comes back wrapped in an InvocationTargetException and still fails
 * the test.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.common.api.DocumentApi;
import com.tf.common.manager.EnvironmentManager;
import com.tf.show.filter.showwrite.PptFileWriter;
import com.tf.show.filter.write.PresentationWriter;
import com.tf.showviewer.ShowViewerManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host's side: the plug-in opens a file in its window and quits; in an applet it has no window. */
class WebtopPresentationTest {

    @TempDir
    static Path dir;

    @BeforeAll
    static void desktop() throws Exception {
        // These are the settings TestWindows.open makes; tf.home is set only when absent, so a
        // home chosen earlier in the same JVM is kept.
        System.setProperty("tf.singleWindow", "false");
        if (System.getProperty("tf.home") == null) {
            System.setProperty("tf.home", Files.createTempDirectory("show").toString());
        }
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    @Test
    void opensTheFileInItsWindowAndQuits() throws Exception {
        // The static temp folder is shared by the whole class and removed after it.
        String path = dir.resolve("three.ppt").toString();
        onEdt(() -> {
            ShowFrame writer = new ShowFrame();
            // A new ShowFrame plus these two slides gives the three slides expected when the file
            // is opened again.
            ShowCommands.insertNewSlide(writer);
            ShowCommands.insertNewSlide(writer);
            try {
                PresentationWriter records = new PresentationWriter();
                new PptFileWriter(writer.getSlideView()).save(path, records.buildDocument(writer.getDocument()), records.getOutputStream());
            } catch (Throwable e) {
                // Runnable cannot throw checked exceptions, so a failed save is rethrown as an
                // AssertionError.
                throw new AssertionError(e);
            }
            writer.setReady(true);
            assertTrue(writer.quit(0));
        });
        onEdt(() -> {
            WebtopPresentation show = new WebtopPresentation();
            show.open(path);
            ShowFrame window = (ShowFrame) show.getWindow();
            assertEquals(3, window.getDocument().getSlideCount());
            // The expected path is the File form of the string, not the raw string.
            assertEquals(new File(path).getPath(), window.getFilePath());
            assertTrue(show.quit(0));
            assertFalse(show.isReady());
            assertFalse(window.isDisplayable());
        });
    }

    @Test
    void theDocumentAfterAQuitIsTheNewWindows() throws Exception {
        onEdt(() -> {
            WebtopPresentation show = new WebtopPresentation();
            ShowFrame first = (ShowFrame) show.getWindow();
            first.setReady(true);
            // The document is taken from the first window before quitting. The assertion below
            // then requires getDocument to report the second window's page count, which the
            // inserted slide changes.
            show.getDocument();
            assertTrue(show.quit(0));
            ShowFrame second = (ShowFrame) show.getWindow();
            ShowCommands.insertNewSlide(second);
            assertEquals(second.getDocument().getSlideCount(), ((DocumentApi) show.getDocument()).getPageCount());
            second.setReady(true);
            assertTrue(show.quit(0));
        });
    }

    @Test
    void anAppletHasNoWindow() throws Exception {
        // The applet flag is global, so finally clears it even when an assertion fails, and later
        // tests see desktop mode.
        EnvironmentManager.setApplet(true);
        try {
            onEdt(() -> {
                WebtopPresentation show = new WebtopPresentation();
                assertNull(show.getWindow());
                assertTrue(ShowViewerManager.getInstance().getApplications().getLast() instanceof ShowApplet);
                assertTrue(show.quit(0));
            });
        } finally {
            EnvironmentManager.setApplet(false);
        }
    }
}
