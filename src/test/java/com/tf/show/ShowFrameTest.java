/*
 * Drives one shared application window through its menu commands on the Swing event thread and
 * checks the resulting document, view, menu and window state. The frame is opened once before all
 * tests and closed after them, so documents, slide counts and panel visibility carry over from one
 * test to the next. Tests that need three slides therefore add them in a loop instead of assuming
 * a count. Most commands are fired by finding the menu item bound to the command's action and
 * clicking it, which also checks that the item exists and is enabled.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.common.help.HelpBrowser;
import com.tf.showviewer.ShowViewerManager;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentModel;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The desktop window and the commands of its menus: a new presentation, the views, slide
 * navigation, the task pane, help and closing. Runs on a display (Xvfb in CI).
 */
class ShowFrameTest {

    /**
     * Opened once in start and shared by every test.
     */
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
        // invokeAndWait blocks until the task has run, so the next step sees its effects; an
        // assertion that fails inside the task is rethrown wrapped in an
        // InvocationTargetException, which fails the test.
        SwingUtilities.invokeAndWait(r);
    }

    /** Clicks the menu item of the command, as the user does. */
    private static void click(int code) throws Exception {
        // The lookup, the enabled check and the click all run on the event thread; doClick(0)
        // presses and releases with no pause, and the action it fires runs within the call, so it
        // has finished when onEdt returns.
        onEdt(() -> {
            JMenuItem item = findItem(frame.getViewerMenuBar(), frame.getAction2(code));
            assertTrue(item != null && item.isEnabled(), "menu item " + code);
            item.doClick(0);
        });
    }

    private static JMenuItem findItem(MenuElement menu, Action action) {
        for (MenuElement e : menu.getSubElements()) {
            // JMenu is itself a JMenuItem, so menus are skipped as matches but still searched;
            // items are matched by action identity.
            if (e instanceof JMenuItem && !(e instanceof JMenu) && ((JMenuItem) e).getAction() == action) {
                return (JMenuItem) e;
            }
            // The search goes depth first through menus and their popups; the first match wins,
            // and null means no item uses the action.
            JMenuItem found = findItem(e, action);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int currentIndex() {
        // indexOf gives -1 when the view's current slide is not in the view's list of slides.
        return frame.getSlideView().getSlides().indexOf(frame.getSlideView().getCurrentSlide());
    }

    @Test
    void newPresentationReplacesTheDocument() throws Exception {
        DocumentModel[] docs = new DocumentModel[1];
        onEdt(() -> {
            docs[0] = frame.getDocument();
            // The added slide makes the old document differ from a fresh one-slide document, so
            // command 0 has to replace the whole document object to pass.
            ShowCommands.insertNewSlide(frame);
            frame.setReady(true);
        });
        click(0);
        onEdt(() -> {
            assertNotSame(docs[0], frame.getDocument());
            assertEquals(1, frame.getDocument().getSlideCount());
            assertFalse(frame.isModified());
            assertTrue(frame.getDocument().getTitle() != null, "a new presentation has its title");
        });
    }

    @Test
    void viewMenuSwitchesTheViews() throws Exception {
        // Command 42 must leave the sorter view active, 45 must enter mode 4 showing the current
        // master, and 41 must return to mode 0 in the editor on the document's current slide.
        click(42);
        onEdt(() -> assertTrue(frame.getSlideView().getActiveView().isSorterView()));
        click(45);
        onEdt(() -> {
            assertEquals(4, frame.getSlideView().getCurrentMode());
            assertSame(frame.getDocument().getCurrentMaster(), frame.getSlideView().getCurrentSlide());
        });
        click(41);
        onEdt(() -> {
            assertEquals(0, frame.getSlideView().getCurrentMode());
            assertTrue(frame.getSlideView().getActiveView().isEditorView());
            assertSame(frame.getDocument().getCurrentSlide(), frame.getSlideView().getCurrentSlide());
        });
    }

    @Test
    void oneWheelNotchPagesOneSlideAfterTheMasterViewWasShown() throws Exception {
        onEdt(() -> {
            // Loops instead of adding a fixed count, since slides added by earlier tests remain.
            while (frame.getDocument().getSlideCount() < 3) {
                ShowCommands.insertNewSlide(frame);
            }
        });
        // Visiting the master view and coming back sets up the state from which this test checks
        // paging.
        click(45);
        click(41);
        onEdt(() -> {
            // Command K puts the view on slide 0, as the navigation test below also asserts.
            ShowCommands.runViewerCommandK(frame);
            Component editor = frame.getSlideView().getEditor();
            // a step down from the fit with Ctrl, so that the slide is smaller than the view whatever bars are shown
            for (int modifiers : new int[] {InputEvent.CTRL_DOWN_MASK, 0}) {
                // Each event has a scroll amount of 3 and a rotation of 1.
                editor.dispatchEvent(new MouseWheelEvent(editor, MouseWheelEvent.MOUSE_WHEEL, 0, modifiers, 10, 10, 0, false,
                        MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
            }
            // From slide 0 the plain notch must land on slide 1: one slide, not the three that its
            // scroll amount would give.
            assertEquals(1, currentIndex());
        });
    }

    @Test
    void navigationKeysMoveBetweenSlides() throws Exception {
        onEdt(() -> {
            while (frame.getDocument().getSlideCount() < 3) {
                ShowCommands.insertNewSlide(frame);
            }
            ShowCommands.runViewerCommandK(frame);
            assertEquals(0, currentIndex());
            ShowCommands.runViewerCommandI(frame);
            assertEquals(0, currentIndex(), "no slide before the first");
            ShowCommands.runViewerCommandJ(frame);
            assertEquals(1, currentIndex());
            ShowCommands.runViewerCommandL(frame);
            assertEquals(frame.getDocument().getSlideCount() - 1, currentIndex());
            ShowCommands.runViewerCommandJ(frame);
            assertEquals(frame.getDocument().getSlideCount() - 1, currentIndex(), "no slide after the last");
        });
    }

    @Test
    void taskPaneClosesAndTheViewMenuBringsItBack() throws Exception {
        // Starts from a hidden pane, so the first click of command 46 toggles from a known state.
        onEdt(() -> ShowCommands.hideFloatingPanel(frame));
        onEdt(() -> assertFalse(frame.isMenuItemChecked(46)));
        click(46);
        onEdt(() -> assertTrue(frame.isMenuItemChecked(46), "shown"));
        click(46);
        onEdt(() -> assertFalse(frame.isMenuItemChecked(46), "hidden again"));
    }

    @Test
    void toolbarItemsShowAndHideTheirBars() throws Exception {
        Component bar = frame.getSlideView().getColorChooser();
        // Command 47 toggles the colour chooser: the first click must hide it and the second show
        // it again, so the bar is expected to be visible when the test starts.
        click(47);
        onEdt(() -> assertFalse(bar.isVisible()));
        click(47);
        onEdt(() -> assertTrue(bar.isVisible()));
    }

    @Test
    void helpTopicsOpenTheHelpPage() throws Exception {
        // Fired directly with a null event, not through a menu; HelpBrowser records each opened
        // address, and the check runs after the event thread has run the action.
        onEdt(() -> frame.getAction2(121).actionPerformed(null));
        assertTrue(HelpBrowser.getOpenedUrls().contains(ResourceManager.getString("IDS_URL_HELP")));
    }

    @Test
    void registerProductIsInTheHelpMenuAndOpensItsPage() throws Exception {
        // An identity check that the action map key and command 126 share one action; the menu
        // click that follows shows the item can be reached.
        onEdt(() -> assertTrue(frame.getActionMap().get("REGISTER_PRODUCT") == frame.getAction2(126)));
        click(126);
        assertTrue(HelpBrowser.getOpenedUrls().contains(ResourceManager.getString("IDS_URL_REGISTERPRODUCT")));
    }

    @Test
    void closingAnUnchangedWindowDisposesIt() throws Exception {
        ShowFrame[] other = new ShowFrame[1];
        onEdt(() -> {
            // A second, untouched window, so closing it leaves the shared frame open.
            other[0] = new ShowFrame();
            other[0].setVisible(true);
        });
        // The count is read after the second window exists, so the close must lower it by exactly
        // one.
        int count = ShowViewerManager.getInstance().getApplicationCount();
        // WINDOW_CLOSING is dispatched as if the user had closed the window; the checks that
        // follow run in a later event-thread task.
        onEdt(() -> other[0].dispatchEvent(new WindowEvent(other[0], WindowEvent.WINDOW_CLOSING)));
        onEdt(() -> {
            assertFalse(other[0].isDisplayable());
            assertEquals(count - 1, ShowViewerManager.getInstance().getApplicationCount());
        });
    }
}
