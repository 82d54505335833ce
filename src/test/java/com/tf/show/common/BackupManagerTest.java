/*
 * The backup path is the two parts from BackupManager.getBackupPathParts joined together, read
 * afresh each time. For a window, saveRecovery writes a backup, Save As through ShowApi removes
 * the untitled one, and a later backup is removed on close. For an applet in a plain frame, the
 * backup written after a change stays after destroy and dispose. With auto-save off, a
 * BackupManager run writes no backup, and the preference stays off after the window closes.
 */
package com.tf.show.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowApplet;
import com.tf.show.ShowCommands;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.api.ShowApi;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.common.ViewerPreferences;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The backup of a document lasts until the document is saved or closed. */
class BackupManagerTest {

    @TempDir
    Path dir;

    /**
     * The two parts are concatenated without a separator, so any separator must already be in
     * them.
     */
    private static File backup(IShowApplication frame) {
        String[] parts = BackupManager.getBackupPathParts(frame);
        return new File(parts[0] + parts[1]);
    }

    @Test
    void theBackupGoesWhenTheDocumentIsSavedOrClosed() throws Exception {
        ShowFrame frame = TestWindows.open();
        File[] files = new File[2];
        try {
            SwingUtilities.invokeAndWait(() -> {
                ShowCommands.insertNewSlide(frame);
                frame.saveRecovery();
                files[0] = backup(frame);
                assertTrue(files[0].exists(), files[0].getPath());
                try {
                    new ShowApi(frame).saveAs(dir.resolve("deck").toString(), 0);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                assertFalse(files[0].exists(), "the untitled backup after Save As");
                ShowCommands.insertNewSlide(frame);
                frame.saveRecovery();
                files[1] = backup(frame);
                assertTrue(files[1].exists(), files[1].getPath());
            });
        } finally {
            TestWindows.close(frame);
        }
        // Checked after TestWindows.close, outside the event thread.
        assertFalse(files[1].exists(), "the backup after closing");
    }

    @Test
    void theBackupOfAPageClosedWithChangesStaysForRecovery() throws Exception {
        // as the desktop windows run: closing one does not end the program
        System.setProperty("tf.singleWindow", "false");
        if (System.getProperty("tf.home") == null) {
            System.setProperty("tf.home", Files.createTempDirectory("show").toString());
        }
        ShowApplet[] app = new ShowApplet[1];
        JFrame[] page = new JFrame[1];
        File[] file = new File[1];
        SwingUtilities.invokeAndWait(() -> {
            app[0] = new ShowApplet();
            page[0] = TestWindows.page(app[0]);
            ShowCommands.insertNewSlide(app[0]);
            // The path is taken while the applet is live; only one inserted slide and no explicit
            // saveRecovery precede the check.
            file[0] = backup(app[0]);
        });
        SwingUtilities.invokeAndWait(() -> {
            app[0].destroy();
            page[0].dispose();
        });
        try {
            assertTrue(file[0].exists(), file[0].getPath());
        } finally {
            // Deleted in finally, so the file does not stay in the tf.home folder for later tests.
            file[0].delete();
        }
    }

    @Test
    void autoSaveOffWritesNoBackupAndStaysOff() throws Exception {
        ShowFrame frame = TestWindows.open();
        // Held across the close, so the same preferences object is checked after the window is
        // gone.
        ViewerPreferences prefs = frame.getPreferences();
        try {
            SwingUtilities.invokeAndWait(() -> {
                prefs.setAutoSaveEnabled(false);
                ShowCommands.insertNewSlide(frame);
                new BackupManager(frame).actionPerformed(null);
                assertFalse(backup(frame).exists(), "a backup with auto-save off");
                prefs.setAutoSaveEnabled(true);
                new BackupManager(frame).actionPerformed(null);
                assertTrue(backup(frame).exists(), "a backup with auto-save on");
                // Switched off again before closing, so the check after close shows whether
                // closing changes it.
                prefs.setAutoSaveEnabled(false);
            });
        } finally {
            TestWindows.close(frame);
        }
        assertFalse(prefs.isAutoSaveEnabled(), "auto-save after closing");
        // Set back to on once the check has passed.
        prefs.setAutoSaveEnabled(true);
    }
}
