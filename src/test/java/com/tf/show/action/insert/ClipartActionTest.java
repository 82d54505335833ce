/*
 * Points tf.clipart.dir at a temporary folder holding one 40×30 PNG, then opens one window shared
 * by both tests. Action 263 must show a dialog with a list; its first entry, inserted with the
 * Insert button, must become a new selected picture shape at the end of the slide's list. Action
 * 265 must show a dialog with a file chooser titled by the IDS_MENU_INSERT_FROMFLICKR resource.
 * Both actions run through invokeLater, and shown polls for the dialog each one opens.
 */
package com.tf.show.action.insert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.showviewer.common.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Insert > Picture: the clip art chosen in the gallery lands on the slide; From Flickr has its own chooser. */
class ClipartActionTest {

    private static ShowFrame frame;

    @BeforeAll
    static void start() throws Exception {
        File dir = Files.createTempDirectory("clipart").toFile();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "box.png"));
        // Set before the window opens, so the property is in place from the start.
        System.setProperty("tf.clipart.dir", dir.getPath());
        frame = TestWindows.open();
    }

    @AfterAll
    static void close() throws Exception {
        TestWindows.close(frame);
    }

    /**
     * Searches depth-first, and the first match wins. When text is non-null, each component of the
     * type is cast to JButton to read its label, so a search by text only suits JButton types.
     */
    private static <T> T find(Container c, Class<T> type, String text) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (text == null || text.equals(((JButton) k).getText()))) {
                return type.cast(k);
            }
            T t = k instanceof Container ? find((Container) k, type, text) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The dialog holding a part of the given type, once the action run later has shown it. */
    private static JDialog shown(Class<?> part) throws Exception {
        // Polls up to 100 rounds, 50 ms apart, about five seconds in all. Each round scans all
        // windows on the event thread, so when several showing dialogs hold such a part the last
        // one listed wins; null comes back on timeout.
        JDialog[] dialog = new JDialog[1];
        for (int i = 0; i < 100 && dialog[0] == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && find((JDialog) w, part, null) != null) {
                        dialog[0] = (JDialog) w;
                    }
                }
            });
        }
        return dialog[0];
    }

    @Test
    void theChosenClipArtIsInsertedAsAPicture() throws Exception {
        IShapeList shapes = frame.getSlideView().getSlideEditor().getSlideView().getSlide().getShapeList();
        // The shapes are counted before the action, so exactly one added shape is required.
        int before = shapes.size();
        SwingUtilities.invokeLater(() -> frame.getAction2(263).actionPerformed(new ActionEvent(frame, 0, null)));
        JDialog gallery = shown(JList.class);
        SwingUtilities.invokeAndWait(() -> {
            find(gallery, JList.class, null).setSelectedIndex(0);
            find(gallery, JButton.class, "Insert").doClick(0);
        });
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(before + 1, shapes.size());
            Shape2 picture = shapes.get(shapes.size() - 1);
            assertEquals(Shape2.CONTENT_PICTURE, picture.getContentType());
            assertTrue(picture.isSelected());
        });
    }

    @Test
    void fromFlickrOpensAChooserWithItsOwnTitle() throws Exception {
        SwingUtilities.invokeLater(() -> frame.getAction2(265).actionPerformed(new ActionEvent(frame, 0, null)));
        JDialog chooser = shown(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            // The chooser is cancelled to close it, and the title is read from the dialog object
            // afterwards.
            find(chooser, JFileChooser.class, null).cancelSelection();
            assertEquals(ResourceManager.getString("IDS_MENU_INSERT_FROMFLICKR"), chooser.getTitle());
        });
    }
}
