package com.tf.show.common;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.common.dlg.RecoveryDialog;
import com.tf.common.host.WebtopHost;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** At start the editor offers the backups a crash left behind. */
class RecoveryAtStartTest {

    @Test
    void theStartOffersALeftBackup() throws Exception {
        System.setProperty("tf.singleWindow", "false");
        if (System.getProperty("tf.home") == null) {
            System.setProperty("tf.home", Files.createTempDirectory("show").toString());
        }
        File left = new File(BackupManager.getBackupDirectory(), "Crashed.ppt.sbf");
        left.getParentFile().mkdirs();
        Files.write(left.toPath(), new byte[1]);
        try {
            WebtopHost.main(new String[0]);
            RecoveryDialog dialog = null;
            for (int i = 0; i < 200 && dialog == null; i++) {
                SwingUtilities.invokeAndWait(() -> { });
                dialog = (RecoveryDialog) Arrays.stream(Window.getWindows())
                        .filter(w -> w instanceof RecoveryDialog && w.isShowing()).findFirst().orElse(null);
                Thread.sleep(50);
            }
            assertTrue(dialog != null && Arrays.asList(dialog.getSelectedFiles()).contains("Crashed.ppt"));
            RecoveryDialog offered = dialog;
            SwingUtilities.invokeAndWait(() -> offered.dispose());
        } finally {
            left.delete();
            Window[] all = Window.getWindows();
            for (int i = all.length - 1; i >= 0; i--) {
                if (all[i] instanceof ShowFrame && all[i].isShowing()) {
                    TestWindows.close((ShowFrame) all[i]);
                    break;
                }
            }
        }
    }
}
