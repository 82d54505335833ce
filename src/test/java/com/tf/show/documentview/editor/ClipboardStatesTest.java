package com.tf.show.documentview.editor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.datatransfer.StringSelection;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * When the editor offers Cut, Copy and Paste, and what they put on the system clipboard. Runs on a
 * display (Xvfb in CI).
 */
class ClipboardStatesTest {

    private static ShowFrame frame;

    @BeforeAll
    static void start() throws Exception {
        frame = TestWindows.open();
    }

    @AfterAll
    static void close() throws Exception {
        TestWindows.close(frame);
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static SlideDocumentEditor editor() {
        return frame.getSlideView().getSlideEditor();
    }

    private static Clipboard clipboard() {
        return frame.getSlideView().getClipboard();
    }

    /** The clipboard's contents changed: its listeners hear of it, as the system tells them. */
    private static void changed() throws Exception {
        onEdt(() -> {
            for (FlavorListener l : clipboard().getFlavorListeners()) {
                l.flavorsChanged(new FlavorEvent(clipboard()));
            }
        });
    }

    @Test
    void pasteFollowsWhatAnotherProgramPutsOnTheClipboard() throws Exception {
        onEdt(() -> clipboard().setContents(new StringSelection("x") {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {new DataFlavor("application/x-other; class=java.lang.String", "other")};
            }
        }, null));
        changed();
        onEdt(() -> assertFalse(frame.getAction2(25).isEnabled()));
        onEdt(() -> clipboard().setContents(new StringSelection("plain"), null));
        changed();
        onEdt(() -> assertTrue(frame.getAction2(25).isEnabled()));
    }
}
