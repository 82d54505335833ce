/*
 * Starts the program through WebtopHost.main and checks that the recovery dialog it raises lists a
 * leftover backup. In the first test the backup is a file planted by hand. In the second,
 * saveRecovery writes it for a frame that stays open, as a killed program leaves it.
 * offeredAtStart polls the window list for the showing RecoveryDialog, disposes it and returns the
 * names it offered. closeStarted then closes the frame that start opened. Cleanup runs in finally
 * blocks because both tests start the program inside the same JVM.
 */
package com.tf.show.common;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.common.dlg.RecoveryDialog;
import com.tf.common.host.WebtopHost;
import com.tf.show.ShowCommands;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.api.ShowApi;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** At start the editor offers the backups a crash left behind. */
class RecoveryAtStartTest {

    /**
     * JUnit gives each test its own fresh directory; only the second test saves into it.
     */
    @TempDir
    Path dir;

    @Test
    void theStartOffersALeftBackup() throws Exception {
        // Set before offeredAtStart launches the program, so the start sees it.
        System.setProperty("tf.singleWindow", "false");
        // A temporary home is made only when none was passed to the JVM, so a value given on the
        // command line is kept.
        if (System.getProperty("tf.home") == null) {
            System.setProperty("tf.home", Files.createTempDirectory("show").toString());
        }
        // A one-byte file with the .sbf suffix plays a crashed session's backup. The assertion
        // expects the offered entry to equal the name without that suffix, "Crashed.ppt".
        File left = new File(BackupManager.getBackupDirectory(), "Crashed.ppt.sbf");
        // The backup directory may not exist yet under a fresh home.
        left.getParentFile().mkdirs();
        Files.write(left.toPath(), new byte[1]);
        try {
            assertTrue(offeredAtStart().contains("Crashed.ppt"));
        } finally {
            // Runs even when the assertion fails, so no later start in this JVM offers the planted
            // file.
            left.delete();
            closeStarted();
        }
    }

    @Test
    void theStartOffersTheBackupOfASavedPresentation() throws Exception {
        ShowFrame frame = TestWindows.open();
        try {
            // Saves as Kept, inserts a slide so the document differs from the saved file, then
            // writes the recovery backup, all in one event-thread task. No extension is given, yet
            // the start is expected to offer "Kept.ppt".
            SwingUtilities.invokeAndWait(() -> {
                try {
                    new ShowApi(frame).saveAs(dir.resolve("Kept").toString(), 0);
                } catch (Exception e) {
                    // A checked exception cannot leave the Runnable; invokeAndWait rethrows this
                    // error wrapped in InvocationTargetException, which fails the test.
                    throw new AssertionError(e);
                }
                ShowCommands.insertNewSlide(frame);
                frame.saveRecovery();
            });
            // the window is left as a killed program leaves it
            try {
                // The first frame is still showing while the second start runs.
                assertTrue(offeredAtStart().contains("Kept.ppt"));
            } finally {
                closeStarted();
            }
        } finally {
            TestWindows.close(frame);
        }
    }

    /** Starts the program as the desktop does: the backups its recovery dialog offers. */
    private static List<String> offeredAtStart() throws Exception {
        // Opening windows is left to the event thread, so the dialog is searched for afterwards.
        WebtopHost.main(new String[0]);
        RecoveryDialog dialog = null;
        // Up to 200 rounds of about 50 ms, roughly ten seconds. Each round first runs an empty
        // invokeAndWait so that work already queued on the event thread finishes before the window
        // list is read.
        for (int i = 0; i < 200 && dialog == null; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            dialog = (RecoveryDialog) Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof RecoveryDialog && w.isShowing()).findFirst().orElse(null);
            Thread.sleep(50);
        }
        // If no dialog appeared, the caller's contains check fails instead of a cast or null
        // error.
        if (dialog == null) {
            return Collections.emptyList();
        }
        // An effectively final copy, needed because the lambda cannot capture dialog, which the
        // loop reassigns.
        RecoveryDialog offered = dialog;
        SwingUtilities.invokeAndWait(() -> offered.dispose());
        // The offered names are read after dispose.
        return Arrays.asList(offered.getSelectedFiles());
    }

    /** Closes the window the start opened. */
    private static void closeStarted() throws Exception {
        Window[] all = Window.getWindows();
        // Walks the array backward and closes only the first showing ShowFrame met. In the second
        // test, the frame from TestWindows.open is closed separately afterwards.
        for (int i = all.length - 1; i >= 0; i--) {
            if (all[i] instanceof ShowFrame && all[i].isShowing()) {
                TestWindows.close((ShowFrame) all[i]);
                break;
            }
        }
    }
}
