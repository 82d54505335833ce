/*
 * Opens a new show window, types into the title placeholder of the first slide and, on the event
 * thread, reads font size and alignment both from the master style and from the typed text. The
 * values leave the lambda through an array and are compared only after the window is closed.
 */
package com.tf.show.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;

import org.junit.jupiter.api.Test;

/** The first slide of a new presentation takes its text styles from the master. */
class NewPresentationStylesTest {

    @Test
    void firstSlidesTitleTakesTheMastersTitleStyle() throws Exception {
        ShowFrame frame = TestWindows.open();
        int[] got = new int[4];
        SwingUtilities.invokeAndWait(() -> {
            Slide slide = frame.getDocument().getSlide(0);
            StyleSheet title = slide.getPlaceholderText(0);
            // Inserting text makes offset 1 fall on a real character and paragraph of the title.
            title.insert(0, "Hello", null);
            AttributeSet master = slide.getMasterStyle(0, 0);
            got[0] = ParagraphProperties.getFontSize(master);
            got[1] = ParagraphProperties.getFontSize(title.getCharacterElement(1).getAttributes());
            got[2] = ParagraphProperties.getAlignment(master);
            got[3] = ParagraphProperties.getAlignment(title.getParagraphElement(1).getAttributes());
        });
        // Closing before the asserts means a wrong value does not leave the window open.
        TestWindows.close(frame);
        // The master title is 44 point with alignment 1, and the typed text must carry the same
        // two values.
        assertEquals(44, got[0]);
        assertEquals(got[0], got[1]);
        assertEquals(1, got[2]);
        assertEquals(got[2], got[3]);
    }
}
