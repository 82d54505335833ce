/*
 * Clicks the menu item bound to action 115 in the viewer menu bar, which must hide the current
 * slide, then runs action 21, which must show it again. One window serves the class; it is opened
 * before the test and closed after.
 */
package com.tf.show.action.slideshow;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;

import java.awt.event.ActionEvent;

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
        frame = TestWindows.open();
    }

    @AfterAll
    static void close() throws Exception {
        TestWindows.close(frame);
    }

    /**
     * Searches the menu tree depth-first; JMenu entries are descended into but never returned, and
     * items match by the identity of their action. Null comes back when no item holds the action,
     * and the doClick below then throws.
     */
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
