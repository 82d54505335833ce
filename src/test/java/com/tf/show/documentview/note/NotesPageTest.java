/*
 * Opens a show window, makes sure it has three slides and drives commands on the event thread,
 * then checks which slide the current note of a NoteView belongs to. The view is captured once
 * after command 44 and painted, and later commands must move its note along with the current slide
 * without the test fetching the view again.
 */
package com.tf.show.documentview.note;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.tf.show.ShowCommands;
import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;

import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** View > Notes Page shows the page of the current slide, also after the current slide changes. */
class NotesPageTest {

    @Test
    void thePageFollowsTheCurrentSlide() throws Exception {
        ShowFrame frame = TestWindows.open();
        // A one-element array carries the view out of the lambda.
        NoteView[] notes = new NoteView[1];
        SwingUtilities.invokeAndWait(() -> {
            // The window may already hold slides, so slides are added only until there are three.
            while (frame.getDocument().getSlideCount() < 3) {
                ShowCommands.insertNewSlide(frame);
            }
            ShowCommands.runViewerCommandK(frame);
            frame.executeCommand(44);
            notes[0] = (NoteView) frame.getSlideView().getActiveView();
            // drawn first on slide 1
            notes[0].paint(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB).createGraphics());
            frame.executeCommand(41);
            ShowCommands.runViewerCommandL(frame);
            frame.executeCommand(44);
        });
        // A second invokeAndWait lets any events queued by the first task run before the checks.
        SwingUtilities.invokeAndWait(() -> {
            assertSame(frame.getDocument().getSlide(2), notes[0].getCurrentNote().getSlide());
            ShowCommands.runViewerCommandI(frame);
            assertSame(frame.getDocument().getSlide(1), notes[0].getCurrentNote().getSlide(), "Page Up");
        });
        TestWindows.close(frame);
    }
}
