package com.tf.show.action.slideshow;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowFrame;

import java.awt.event.ActionEvent;
import java.nio.file.Files;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Slide Show > Hide Slide on the current slide, and its undo. */
class HideSlideActionTest {

    private static ShowFrame frame;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("tf.singleWindow", "false");
        if (System.getProperty("tf.home") == null) {
            System.setProperty("tf.home", Files.createTempDirectory("show").toString());
        }
        SwingUtilities.invokeAndWait(() -> frame = new ShowFrame());
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame.getDocument().setModified(false);
            frame.getSlideView().getDocumentController().setModified(false);
            frame.executeCommand(3);
        });
    }

    private static JMenuItem findItem(MenuElement menu, Action action) {
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && !(e instanceof JMenu) && ((JMenuItem) e).getAction() == action) {
                return (JMenuItem) e;
            }
            JMenuItem found = findItem(e, action);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void checkingTheItemHidesTheSlideAndUndoShowsIt() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            findItem(frame.getViewerMenuBar(), frame.getAction2(115)).doClick(0);
            assertTrue(frame.getDocument().getCurrentSlide().isHidden());
            frame.getAction2(21).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
            assertFalse(frame.getDocument().getCurrentSlide().isHidden());
        });
    }
}
