/*
 * Drives action 7 of a ShowFrame: it is disabled with an empty selection and enabled once a new
 * shape is added to the slide and selected. When run, it shows a file chooser, which the test
 * fills with a PNG path in the temp folder. The action is started with invokeLater so this thread
 * can poll Window.getWindows for the chooser. The saved image is then scanned inwards from three
 * edges to check that the shape's black outline reaches each of them.
 */
package com.tf.show.action.drawing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeList;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.showviewer.doc.Slide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File > Save as Picture: offered with a shape selected only, and the picture holds the whole shape. */
class SaveAsPictureActionTest {

    @TempDir
    Path dir;

    /**
     * Searches the component tree depth-first and returns the first JFileChooser met, or null when
     * the container holds none.
     */
    private static JFileChooser chooser(Container c) {
        for (Component child : c.getComponents()) {
            JFileChooser found = child instanceof JFileChooser ? (JFileChooser) child
                    : child instanceof Container ? chooser((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The colour (black 0, without alpha) of the first painted pixel from the image's edge inwards. */
    private static int edge(BufferedImage image, int x, int y, int dx, int dy) {
        // The top byte of getRGB is alpha. For 0xFF000000 it is 0xFF, so the walk stops and
        // returns 0xFF000000 & 0xFFFFFF = 0, which is black; a transparent pixel such as
        // 0x00FFFFFF moves the walk one step by (dx, dy). The walk has no bound of its own, so a
        // line with no painted pixel ends in getRGB's out-of-range exception.
        while (image.getRGB(x, y) >>> 24 == 0) {
            x += dx;
            y += dy;
        }
        return image.getRGB(x, y) & 0xFFFFFF;
    }

    @Test
    void offeredForASelectedShapeWhoseOutlineThePictureHoldsWhole() throws Exception {
        ShowFrame frame = TestWindows.open();
        Shape2[] shape = new Shape2[1];
        SwingUtilities.invokeAndWait(() -> {
            frame.getSlideView().getSlideEditor().selectShapes(new ShapeList());
            assertFalse(frame.getAction2(7).isEnabled(), "nothing selected");
            Slide slide = frame.getSlideView().getSlideEditor().getSlideView().getSlide();
            shape[0] = slide.createShape(1, false, true);
            shape[0].setBounds(new Rectangle(1000, 1000, 1500, 1000));
            slide.getShapeList().add(shape[0]);
            ShapeList selection = new ShapeList();
            selection.add(shape[0]);
            frame.getSlideView().getSlideEditor().selectShapes(selection);
            assertTrue(frame.getAction2(7).isEnabled(), "a shape selected");
        });
        SwingUtilities.invokeLater(() -> frame.getAction2(7).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null)));
        File file = dir.resolve("shape.png").toFile();
        JFileChooser fc = null;
        // Polls up to 200 rounds, 50 ms apart; the fc == null test keeps the first chooser found
        // among the showing windows.
        for (int i = 0; i < 200 && fc == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                fc = w.isShowing() && fc == null ? chooser(w) : fc;
            }
        }
        JFileChooser save = fc;
        SwingUtilities.invokeAndWait(() -> {
            save.setSelectedFile(file);
            save.approveSelection();
        });
        // An empty invokeAndWait returns only after event-thread work queued before it has run, so
        // any work queued by the approval is done before the file is read.
        SwingUtilities.invokeAndWait(() -> { });
        BufferedImage image = ImageIO.read(file);
        int w = image.getWidth(), h = image.getHeight();
        assertEquals(0, edge(image, w / 2, 0, 0, 1), "the top line");
        assertEquals(0, edge(image, w / 2, h - 1, 0, -1), "the bottom line");
        assertEquals(0, edge(image, w - 1, h / 2, -1, 0), "the right line");
        TestWindows.close(frame);
    }
}
