/*
 * Checks that a layout picture the project lacks comes back as a 72 by 54 icon that paints white
 * inside with an opaque, non-white outline. The icon is fetched while a TestWindows frame is open,
 * then drawn into an ARGB image whose pixels are read.
 */
package com.tf.show.ui.taskpane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;

/** The layout card's pictures, which the project does not have, show as visible blanks. Runs on a display. */
class LayoutPicturesTest {

    @Test
    void aMissingLayoutPictureIsAWhiteBlankWithAnOutlineOfTheSizeAsked() throws Exception {
        ShowFrame frame = TestWindows.open();
        Icon icon = LayoutItem.TITLE_ONLY.getIcon(0);
        TestWindows.close(frame);
        assertEquals(72, icon.getIconWidth());
        assertEquals(54, icon.getIconHeight());
        BufferedImage image = new BufferedImage(72, 54, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        assertEquals(0xFFFFFFFF, image.getRGB(36, 27), "white inside");
        // Shifting right by 24 keeps only the alpha byte, so 0xFF means the corner is fully
        // opaque.
        assertEquals(0xFF, image.getRGB(0, 0) >>> 24, "an opaque outline");
        assertNotEquals(0xFFFFFFFF, image.getRGB(0, 0));
    }
}
