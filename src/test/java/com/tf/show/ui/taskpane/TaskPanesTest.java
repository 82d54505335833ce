/*
 * Exercises the task pane's layout, colour scheme, transition and animation panels by running
 * their command codes on one shared applet, sending mouse events at their items and checking the
 * slides, the undo manager and a saved file. The applet, its document pane and the page frame are
 * created once on the event thread and shared, so tests read counts and prior values from the
 * presentation as they find it rather than assuming a fresh one. run opens a panel, find locates
 * it inside the pane, and mouse aims an event at the centre of an item. Two tests build their own
 * windows: one to start from an empty undo history, one to save and reopen a file.
 */
package com.tf.show.ui.taskpane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.Shape2;
import com.tf.show.ShowApplet;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.show.WebtopPresentation;
import com.tf.show.api.ShowApi;
import com.tf.show.text.TextBoxController;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.ShowClientData;
import com.tf.showviewer.doc.drawingmodel.ShowDrawingModel;
import com.tf.showviewer.filter.AtomFactory;
import com.tf.showviewer.filter.record.ActionRecord;
import com.tf.showviewer.filter.record.FilterRecord;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The task pane's panels, opened by their commands, acting on the slides of a new presentation. */
class TaskPanesTest {

    private static JFrame frame;
    private static ShowApplet app;
    private static ShowDocumentPane pane;

    @BeforeAll
    static void open() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            app = new ShowApplet();
            pane = app.getSlideView();
            frame = TestWindows.page(app);
        });
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /** Runs the command as its menu item would, and lays the window out again. */
    private static void run(int code) {
        // The action gets an ActionEvent whose source is the document pane; validating the frame
        // afterwards lays out any panel the command added before a test sends events at its items.
        app.getAction2(code).actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null));
        frame.validate();
    }

    /**
     * Depth-first in component order: each child is tested before its own children are searched,
     * and the first match wins. Returns null when nothing matches, so the nested find(find(pane,
     * TaskPane.class), ...) calls throw NullPointerException if no TaskPane is showing.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static MouseEvent mouse(Component c, int id, Rectangle at, boolean popup) {
        // The point is the centre of the rectangle, e.g. (10,20,40,30) gives (30,35); with one
        // click and the popup flag passed in, the same helper builds presses, moves and popup
        // triggers.
        return new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                at.x + at.width / 2, at.y + at.height / 2, 1, popup, MouseEvent.BUTTON1);
    }

    @Test
    void layoutGalleryClickAppliesTheLayoutAndUndoPutsItBack() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The command code becomes the pane's task pane index, as the next assert checks.
            run(90);
            assertEquals(90, pane.getTaskPaneIndex());
            LayoutGallery gallery = find(find(pane, TaskPane.class), LayoutGallery.class);
            Slide slide = pane.getCurrentSlide();
            Object before = slide.getLayoutKind();
            // Text goes into placeholder 1 first, so the undo below can be checked to bring back
            // this same shape and its bounds and not add an empty placeholder.
            slide.getPlaceholderText(1).insert(0, "Body text", null);
            int count = slide.getShapes().size();
            Shape2 text = slide.getPlaceholderText(1).getShape();
            Rectangle at = text.getBounds();
            // Gallery item 1 is expected to be the title-only layout; pressing at its centre
            // applies it and selects that item.
            Rectangle item = (Rectangle) gallery.itemBounds.get(1);
            gallery.canvas.dispatchEvent(mouse(gallery.canvas, MouseEvent.MOUSE_PRESSED, item, false));
            assertEquals(LayoutItem.TITLE_ONLY.getLayoutKind(), slide.getLayoutKind());
            assertEquals(1, gallery.getSelectedIndex());
            // One undo must restore the layout kind, the shape count, the same text shape object
            // and its exact bounds.
            app.getUndoManager().undo();
            assertEquals(before, slide.getLayoutKind());
            assertEquals(count, slide.getShapes().size(), "no empty placeholder over the text");
            assertEquals(text, slide.getPlaceholderText(1).getShape());
            assertEquals(at, text.getBounds());
        });
    }

    @Test
    void bodyNarrowedByALayoutFromTheGalleryIsLaidOutInItsNewFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            run(90);
            LayoutGallery gallery = find(find(pane, TaskPane.class), LayoutGallery.class);
            run(61);
            Slide slide = pane.getCurrentSlide();
            slide.getPlaceholderText(1).insert(0, "A first point long enough to run across the whole slide", null);
            Shape2 body = slide.getPlaceholderText(1).getShape();
            TextBoxController text = (TextBoxController) pane.getSlideEditor().getSlideView().getShapeView(body).getTextHandle();
            // The text's layout width is taken before the change, so the narrowing can be measured
            // against it.
            int wide = text.getLayoutBounds().width;
            // Item 3 is expected to give the two-column text layout; the body frame must end
            // narrower than the old layout width, and its text laid out no wider than the new
            // frame.
            Rectangle item = (Rectangle) gallery.itemBounds.get(3);
            gallery.canvas.dispatchEvent(mouse(gallery.canvas, MouseEvent.MOUSE_PRESSED, item, false));
            assertEquals(LayoutItem.TITLE_AND_2_COLUMN_TEXT.getLayoutKind(), slide.getLayoutKind());
            assertTrue(body.getBounds().width < wide, "the body is narrowed");
            assertTrue(text.getLayoutBounds().width <= body.getBounds().width, "its text is laid out in the new frame");
        });
    }

    @Test
    void subtitleTakesTheBodysStyleWithTitleAndTextFromTheGallery() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            run(90);
            LayoutGallery gallery = find(find(pane, TaskPane.class), LayoutGallery.class);
            run(61);
            Slide slide = pane.getCurrentSlide();
            // Item 0 is applied first, so placeholder 1 starts without a bullet; the StyleSheet
            // held in text is then expected to take a bullet and alignment 0 once item 2 is
            // applied, being the same object that getPlaceholderText returns afterwards.
            gallery.canvas.dispatchEvent(mouse(gallery.canvas, MouseEvent.MOUSE_PRESSED, (Rectangle) gallery.itemBounds.get(0), false));
            StyleSheet text = slide.getPlaceholderText(1);
            text.insert(0, "sub line", null);
            assertFalse(ParagraphProperties.hasBullet(text.getParagraphElement(0).getAttributes()));
            gallery.canvas.dispatchEvent(mouse(gallery.canvas, MouseEvent.MOUSE_PRESSED, (Rectangle) gallery.itemBounds.get(2), false));
            assertEquals(LayoutItem.TITLE_AND_TEXT.getLayoutKind(), slide.getLayoutKind());
            assertEquals("sub line", slide.getPlaceholderText(1).getText(0, 8));
            assertTrue(ParagraphProperties.hasBullet(text.getParagraphElement(0).getAttributes()), "bulleted as a body");
            assertEquals(0, ParagraphProperties.getAlignment(text.getParagraphElement(0).getAttributes()), "left-aligned as a body");
            // Undo is expected to take the bullet off that same paragraph again.
            app.getUndoManager().undo();
            assertFalse(ParagraphProperties.hasBullet(text.getParagraphElement(0).getAttributes()), "a subtitle again");
        });
    }

    @Test
    void layoutHoveredInTheGalleryIsGivenToANewSlideFromItsPopup() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            run(90);
            LayoutGallery gallery = find(find(pane, TaskPane.class), LayoutGallery.class);
            int count = pane.getDocument().getSlideCount();
            Rectangle item = (Rectangle) gallery.itemBounds.get(3);
            // A move over item 3, with no press, sets hoverIndex to 3; the new slide made from the
            // popup below is expected to get that hovered layout.
            gallery.canvas.dispatchEvent(mouse(gallery.canvas, MouseEvent.MOUSE_MOVED, item, false));
            assertEquals(3, gallery.hoverIndex);
            // Apply to Selected Slides, separator, Insert New Slide.
            ((JMenuItem) gallery.popupMenu.getComponent(2)).doClick();
            assertEquals(count + 1, pane.getDocument().getSlideCount());
            assertEquals(LayoutItem.TITLE_AND_2_COLUMN_TEXT.getLayoutKind(), pane.getCurrentSlide().getLayoutKind());
        });
    }

    @Test
    void schemeHoveredInTheListIsAppliedToTheSelectedSlideFromItsPopup() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            run(91);
            ColorSchemePane schemes = find(find(pane, TaskPane.class), ColorSchemePane.class);
            ListPanel list = ColorSchemePane.getSchemeList(schemes);
            // Hovering cell 4 makes it the list's current index; its thumbnail is kept so its
            // scheme can be compared once the popup applies it.
            list.dispatchEvent(mouse(list, MouseEvent.MOUSE_MOVED, list.getCellBounds(4, 4), false));
            assertEquals(4, list.getCurrentIndex());
            ColorSchemeThumbnail hovered = (ColorSchemeThumbnail) list.getSelectedItem();
            Slide slide = pane.getCurrentSlide();
            Object before = slide.getTextRecord().getColorScheme();
            // Apply to All Slides, then Apply to Selected Slides.
            ((JMenuItem) list.getPopupListener().getComponent(1)).doClick();
            assertEquals(hovered.getColorScheme(), slide.getTextRecord().getColorScheme());
            assertFalse(slide.isToggled());
            assertEquals(4, list.getSelectedIndex());
            // The slide is painted into a 20 by 20 image, and the pixel at (5,5) must equal scheme
            // colour 0.
            BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            pane.getSlideEditor().getSlideView().paintSlide(g, true);
            g.dispose();
            assertEquals(slide.getSchemeColor(0).getRGB(), image.getRGB(5, 5), "the background has the scheme's colour");
            // A single undo must bring back both the old scheme and the slide's toggled state.
            app.getUndoManager().undo();
            assertEquals(before, slide.getTextRecord().getColorScheme(), "one undo step puts the scheme back");
            assertTrue(slide.isToggled());
        });
    }

    @Test
    void effectChosenInTheTransitionListIsTheSelectedSlidesTransition() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            run(114);
            SlideTransitionPane transitions = find(find(pane, TaskPane.class), SlideTransitionPane.class);
            // Every AutoPreview box is cleared before the effect list changes; list index 3 is
            // then expected to set effect 0x0b with direction 1 on the current slide.
            uncheckPreview(transitions);
            JList effects = find(transitions, JList.class);
            effects.setSelectedIndex(3);
            assertEquals(0x0b, pane.getCurrentSlide().getTransition().getEffect());
            assertEquals(1, pane.getCurrentSlide().getTransition().getDirection());
        });
    }

    @Test
    void transitionPaneInTheSorterGivesTheEffectToTheSlideSelectedThere() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            run(114);
            // Command 42 runs once the transition pane is open; 41 runs in finally, so the shared
            // pane always gets it before later tests, even when an assert fails.
            run(42);
            try {
                JList effects = find(find(find(pane, TaskPane.class), SlideTransitionPane.class), JList.class);
                assertTrue(effects.isEnabled(), "the pane is enabled in the sorter");
                effects.setSelectedIndex(7);
                // The effect goes to the first selected item, which must be a Slide; index 7 is
                // expected to give effect 0x04 with direction 3.
                Slide selected = (Slide) pane.getSelectedItems().getFirst();
                assertEquals(0x04, selected.getTransition().getEffect());
                assertEquals(3, selected.getTransition().getDirection());
            } finally {
                run(41);
            }
        });
    }

    @Test
    void transitionPaneFilledFromANewPresentationRecordsNoEdit() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // A separate applet starts with an empty undo history, so canUndo being false shows
            // that opening the pane recorded no edit.
            ShowApplet fresh = new ShowApplet();
            fresh.getAction2(114).actionPerformed(new ActionEvent(fresh.getSlideView(), ActionEvent.ACTION_PERFORMED, null));
            assertEquals(114, fresh.getSlideView().getTaskPaneIndex());
            assertFalse(fresh.getUndoManager().canUndo());
        });
    }

    @Test
    void aNewSlideShowsNoTransitionInTheTransitionCard() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            run(61);
            run(114);
            JList effects = find(find(find(pane, TaskPane.class), SlideTransitionPane.class), JList.class);
            // Index 0 is the entry the message calls None.
            assertEquals(0, effects.getSelectedIndex(), "None is selected");
        });
    }

    /**
     * Walks the whole tree and clears each AbstractButton whose text is exactly AutoPreview;
     * because of the else branch, a matching button's own children are not searched.
     */
    private static void uncheckPreview(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && "AutoPreview".equals(((AbstractButton) child).getText())) {
                ((AbstractButton) child).setSelected(false);
            } else if (child instanceof Container) {
                uncheckPreview((Container) child);
            }
        }
    }

    @Test
    void animationPaneChangesAreSavedAndReadBack(@TempDir Path dir) throws Exception {
        String path = dir.resolve("effects.ppt").toString();
        ShowFrame frame = TestWindows.open();
        try {
            SwingUtilities.invokeAndWait(() -> {
                // two shapes with on-click effects, as a file gives them
                for (int i = 0; i < 2; i++) {
                    // Shapes 0 and 1 of the first slide get a data record built from atom 4081 and
                    // the EXTRA_DATA flag, then the presentation is saved into the temporary
                    // directory.
                    Shape2 shape = frame.getDocument().getSlide(0).getShapes().get(i);
                    ((ShowClientData) shape.getClientData()).setDataRecord(AtomFactory.createAtom(4081));
                    shape.setProperty(Shape2.EXTRA_DATA, Boolean.TRUE);
                }
                try {
                    new ShowApi(frame).saveAs(path, 0);
                } catch (Exception e) {
                    // saveAs throws checked exceptions, which a Runnable cannot; wrapping one in
                    // AssertionError lets it leave invokeAndWait and fail the test.
                    throw new AssertionError(e);
                }
            });
        } finally {
            TestWindows.close(frame);
        }
        for (int round = 0; round < 2; round++) {
            // round changes with the loop, so the lambda cannot capture it; change is an
            // effectively final copy for each round. Round 0 edits and saves the file, round 1
            // reopens it and checks.
            boolean change = round == 0;
            SwingUtilities.invokeAndWait(() -> {
                WebtopPresentation show = new WebtopPresentation();
                show.open(path);
                ShowFrame read = (ShowFrame) show.getWindow();
                read.executeCommand(113);
                AnimationTaskPane animations = find(find(read.getSlideView(), TaskPane.class), AnimationTaskPane.class);
                JList list = ListTaskPane.getList(animations);
                // The first round expects both saved effects, gives effect 1 to the first, removes
                // the second and runs command 2; the second round expects a single entry whose
                // effect index is 1.
                if (change) {
                    assertEquals(2, list.getModel().getSize());
                    list.setSelectedIndex(0);
                    animations.applyEffect(1);
                    list.setSelectedIndex(1);
                    animations.removeAnimation(animations.getSelectedAnimation());
                    read.executeCommand(2);
                } else {
                    assertEquals(1, list.getModel().getSize());
                    list.setSelectedIndex(0);
                    assertEquals(1, animations.getSelectedEffectIndex(), "after previous");
                }
                // Both the document's and the controller's modified flags are cleared, so quit(0)
                // finds the presentation unchanged.
                read.getDocument().setModified(false);
                read.getSlideView().getDocumentController().setModified(false);
                show.quit(0);
            });
        }
    }

    @Test
    void animationPopupSetsTheStartOfTheEffectAndRemovesIt() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Shape2 shape = pane.getCurrentSlide().getShapes().get(0);
            // A drawing model holding a filter over an ActionRecord gives shape 0 the single
            // animation the list is expected to show.
            ShowDrawingModel model = new ShowDrawingModel(0);
            model.setFilter(new FilterRecord(new ActionRecord()));
            shape.setDrawingModel(model);
            run(113);
            AnimationTaskPane animations = find(find(pane, TaskPane.class), AnimationTaskPane.class);
            JList list = ListTaskPane.getList(animations);
            assertEquals(1, list.getModel().getSize());
            // The press carries the popup flag at the centre of cell 0; the popup is then looked
            // for in every open window, keeping the first match.
            list.dispatchEvent(mouse(list, MouseEvent.MOUSE_PRESSED, list.getCellBounds(0, 0), true));
            AnimationPopupMenu popup = null;
            for (Window w : Window.getWindows()) {
                popup = popup != null ? popup : find(w, AnimationPopupMenu.class);
            }
            assertNotNull(popup);
            assertEquals(0, animations.getSelectedEffectIndex());
            // Play, Remove, separator, On Click, After Previous.
            ((JMenuItem) popup.getComponent(4)).doClick();
            // Index 4 must leave the filter timed; index 1 must then drop the filter and empty the
            // list.
            assertTrue(((ShowDrawingModel) shape.getDrawingModel()).getFilter().isTimed());
            ((JMenuItem) popup.getComponent(1)).doClick();
            assertNull(((ShowDrawingModel) shape.getDrawingModel()).getFilter());
            assertEquals(0, list.getModel().getSize());
            // The popup is hidden by hand after the clicks.
            popup.setVisible(false);
        });
    }
}
