/*
 * Tests the layout of the document window's panes: the task pane, the slides above the outline,
 * the split dividers and the zoom box. All tests share one applet-built window, created before any
 * of them and disposed after all of them, so a change made by one test, such as the frame size or
 * divider positions, carries over to those that run after it. Every check runs on the event
 * thread, and components are found by type through a depth-first search of the document pane.
 */
package com.tf.show.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowApplet;
import com.tf.show.TestWindows;
import com.tf.show.documentview.noteinput.NoteInputPane;
import com.tf.show.documentview.slides.SlideHost;
import com.tf.show.text.OutlineTextEditor;
import com.tf.show.ui.taskpane.TaskPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The panes of the document window: the task pane beside the views, the navigation and notes splits. */
class SplitPanesTest {

    private static JFrame frame;
    private static ShowDocumentPane pane;

    @BeforeAll
    static void open() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ShowApplet app = new ShowApplet();
            pane = app.getSlideView();
            frame = TestWindows.page(app);
        });
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /**
     * Depth-first search that returns the first component of the type, or null when none is found.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T t = child instanceof Container ? find((Container) child, type) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    void taskPaneHidesShowsAgainAsWideAndKeepsItsWidthWhenTheWindowGrows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            TaskPane taskPane = find(pane, TaskPane.class);
            int width = taskPane.getWidth();
            assertTrue(width > 0);
            // Hiding the task pane must shrink it to width 0, and showing it again must bring back
            // the exact width it had before.
            pane.setTaskPaneVisible(false);
            frame.validate();
            assertEquals(0, taskPane.getWidth());
            pane.setTaskPaneVisible(true);
            frame.validate();
            assertEquals(width, taskPane.getWidth());
            // Growing the window must leave the task pane's width unchanged, so the extra space
            // goes to the other panes.
            frame.setSize(1300, 750);
            frame.validate();
            assertEquals(width, taskPane.getWidth());
        });
    }

    @Test
    void theNormalViewShowsTheSlidesAboveTheOutline() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Component slides = find(pane, SlideHost.class);
            Component outline = find(pane, OutlineTextEditor.class);
            assertTrue(slides.isShowing() && slides.getHeight() > 0);
            assertTrue(outline.isShowing() && outline.getHeight() > 0);
            // Screen positions compare the two views across their different parents: a smaller y
            // means the slides are above the outline.
            assertTrue(slides.getLocationOnScreen().y < outline.getLocationOnScreen().y);
        });
    }

    /** Drags the divider of the split to the location, as the mouse would, and releases it. */
    private static void drag(JSplitPane split, int location) {
        // The mouse handling is reached through the divider's SplitPaneDividerListener instances
        // alone. The location is set between the drag and the release, so the release sees the
        // divider at its new place.
        BasicSplitPaneDivider divider = ((BasicSplitPaneUI) split.getUI()).getDivider();
        MouseEvent e = new MouseEvent(divider, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false);
        for (MouseListener l : divider.getMouseListeners()) {
            if (l instanceof SplitPaneDividerListener) {
                l.mousePressed(e);
                ((SplitPaneDividerListener) l).mouseDragged(e);
                split.setDividerLocation(location);
                l.mouseReleased(e);
            }
        }
        // doLayout resizes the split's children, so the heights read next reflect the new divider
        // location.
        split.doLayout();
    }

    @Test
    void dividersDraggedToTheEdgeCollapseTheNotesAndTheNavigation() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ShowSplitPane normal = find(pane, ShowSplitPane.class);
            JSplitPane notes = ShowSplitPane.getInnerSplit(normal);
            // Placing the divider 100 pixels above the bottom, after subtracting its own size,
            // leaves the notes pane exactly 100 pixels high.
            drag(notes, notes.getHeight() - notes.getDividerSize() - 100);
            assertEquals(100, find(notes, NoteInputPane.class).getHeight());
            // With only 2 pixels left, the release collapses the notes completely, and the
            // recorded expanded height drops to 0.
            drag(notes, notes.getHeight() - notes.getDividerSize() - 2);
            assertEquals(0, ShowSplitPane.getExpandedHeight(normal));
            assertEquals(0, find(notes, NoteInputPane.class).getHeight());

            JSplitPane outer = ShowSplitPane.getOuterSplit(normal);
            drag(outer, 200);
            // A drag to 200 is recorded as the divider position. A drag to 10 then collapses the
            // navigation to 0, and restoreDivider puts it back at the recorded 200.
            assertEquals(200, normal.getDividerPos());
            drag(outer, 10);
            assertEquals(0, outer.getDividerLocation());
            normal.restoreDivider();
            assertEquals(200, outer.getDividerLocation());
        });
    }

    @Test
    void zoomPickedInTheToolBarBoxZoomsTheSlideEditor() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ShowEditorPane box = find(pane, ShowEditorPane.class);
            // The box shows the editor's scale followed by "%", for example 75 as "75%". Picking
            // "50%" must set the scale to 50.
            assertEquals(pane.getEditor().getScale() + "%", box.getSelectedItem(), "the box shows the zoom the window fits");
            box.setSelectedItem("50%");
            assertEquals(50, pane.getEditor().getScale());
        });
    }
}
