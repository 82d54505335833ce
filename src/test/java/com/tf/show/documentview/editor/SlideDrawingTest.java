/*
 * Checks drawing on a slide against a shared frame. Before each test the editor becomes the active
 * view and its slide is emptied. One test starts a creation tool through the BaseHandlerFactory
 * and drags with synthetic mouse events, then checks the new shape's type, visible line and lack
 * of fill. The other selects a rectangle with a press and applies blue through a color chooser
 * wired to the editor's "LINECOLOR" action. It then expects the action under code 21 to leave the
 * shape in place but no longer blue.
 */
package com.tf.show.documentview.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.handler.BaseHandlerFactory;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.showviewer.doc.Slide;
import com.tf.xcom.control.TFXColorChooser;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drawing on a slide and what the slide shows of it. Runs on a display (Xvfb in CI). */
class SlideDrawingTest {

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

    private static Slide slide() {
        return editor().getSlideView().getSlide();
    }

    private static IShapeList shapes() {
        return slide().getShapeList();
    }

    @BeforeEach
    void emptySlide() throws Exception {
        onEdt(() -> {
            frame.getSlideView().setActiveView(editor());
            // Removes the first shape until none are left, so each test starts on an empty slide.
            while (shapes().size() > 0) {
                shapes().remove(shapes().get(0));
            }
        });
    }

    /**
     * Every event carries button 1 and BUTTON1_DOWN_MASK, even the drag and the release.
     * dispatchEvent delivers it at once, so callers run this on the event thread.
     */
    private static void mouse(int id, int x, int y) {
        editor().dispatchEvent(new MouseEvent(editor(), id, 0L, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
                MouseEvent.BUTTON1));
    }

    @Test
    void theLineToolDrawsALineWithItsLine() throws Exception {
        // The number passed here is the shape type the test expects getShapeType to report
        // afterwards.
        onEdt(() -> ((BaseHandlerFactory) editor().getDrawingHandler()).beginCreation(20));
        onEdt(() -> {
            // Press, drag and release all run in one event-thread task; the drag point lies
            // halfway between the other two: (100,100), (200,150), (300,200).
            mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
            mouse(MouseEvent.MOUSE_DRAGGED, 200, 150);
            mouse(MouseEvent.MOUSE_RELEASED, 300, 200);
        });
        onEdt(() -> {
            assertEquals(1, shapes().size());
            Shape2 line = shapes().get(0);
            assertEquals(20, line.getShapeType());
            assertTrue(line.getLine().isVisible(), "the line is drawn");
            assertFalse(line.getFill().isVisible(), "a line has no fill");
        });
    }

    @Test
    void theLineColorChooserColorsTheSelectedShapesLineUndoably() throws Exception {
        Shape2[] s = new Shape2[1];
        onEdt(() -> {
            s[0] = slide().createShape(1, false, true);
            s[0].setBounds(new Rectangle(1000, 1000, 1500, 1000));
            shapes().add(s[0]);
        });
        onEdt(() -> {
            // A press and release 5 pixels inside the shape's view selects it for the chooser's
            // action.
            java.awt.Point p = editor().getSlideView().getShapeView(s[0]).getBounds().getLocation();
            mouse(MouseEvent.MOUSE_PRESSED, p.x + 5, p.y + 5);
            mouse(MouseEvent.MOUSE_RELEASED, p.x + 5, p.y + 5);
        });
        onEdt(() -> {
            // The test expects clicking the chooser's first child button to apply its default
            // color, blue, through the action set next.
            TFColorChooser chooser = new TFXColorChooser(10, 2, 5, false);
            chooser.setDefaultColor(Color.blue.getRGB());
            chooser.setColorAction(editor().getSharedActionMap().get("LINECOLOR"));
            ((JButton) chooser.getComponent(0)).doClick();
        });
        // The line color is resolved against the slide, at alpha 255, before it is compared.
        onEdt(() -> assertEquals(Color.blue, s[0].getLine().getColor().toColor(slide(), 255)));
        onEdt(() -> frame.getAction2(21).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null)));
        onEdt(() -> {
            assertTrue(shapes().contains(s[0]));
            // The shape must still be on the slide, so the reverted step changed only its line
            // color.
            assertFalse(Color.blue.equals(s[0].getLine().getColor().toColor(slide(), 255)), "undo");
        });
    }
}
