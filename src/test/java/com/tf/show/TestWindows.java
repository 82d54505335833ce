package com.tf.show;

import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** The desktop window the tests drive, opened and closed as the program does. */
public final class TestWindows {

    private TestWindows() {
    }

    /** A new presentation in its shown window; the settings go to a temporary home. */
    public static ShowFrame open() throws Exception {
        System.setProperty("tf.singleWindow", "false");
        if (System.getProperty("tf.home") == null) {
            System.setProperty("tf.home", Files.createTempDirectory("show").toString());
        }
        ShowFrame[] frame = new ShowFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new ShowFrame();
            // the size of a page's frame: a new window takes the bounds of whatever window an earlier test left active
            frame[0].setSize(1100, 750);
            frame[0].setVisible(true);
        });
        return frame[0];
    }

    /** Closes the window (command 3) without the question about saving. */
    public static void close(ShowFrame frame) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame.getDocument().setModified(false);
            frame.getSlideView().getDocumentController().setModified(false);
            frame.executeCommand(3);
        });
    }

    /** The applet shown in a plain frame, as a page shows it; call on the event thread. */
    public static JFrame page(ShowApplet app) {
        JFrame frame = new JFrame();
        frame.add(app);
        frame.setSize(1100, 750);
        frame.setVisible(true);
        frame.validate();
        return frame;
    }
}
