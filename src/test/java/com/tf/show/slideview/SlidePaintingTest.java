/*
 * Paints slides off screen with ThumbnailRenderer into an 800 by 600 RGB image and checks the
 * pixels. One test compares two whole paintings to show that a slide-number field draws like the
 * literal digit, then counts non-white pixels in thirds of the bottom band to place the footer
 * parts. Another scans a body placeholder's rows for a strongly coloured bullet and for dark
 * neutral text. newSlide parses a default document through the filter, and the second test builds
 * a further slide from that document.
 */
package com.tf.show.slideview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.controller.doc.DocumentFilters;
import com.tf.show.filter.ShowFilter;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.HeaderFooterInfo;
import com.tf.showviewer.doc.LayoutKinds;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.ThumbnailRenderer;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextStyle;
import com.tf.showviewer.util.DrawingOps;
import com.tf.showviewer.util.DrawingUtils;
import com.tf.showviewer.util.SlideFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** What a slide shows when painted as it prints and goes to PDF. */
class SlidePaintingTest {

    /**
     * Image size; every region checked below is a fraction of it.
     */
    private static final int W = 800, H = 600;

    private static Slide newSlide() throws Exception {
        ShowFilter filter = DocumentFilters.createFilter();
        // parse and then finishParse both run before the model is read from the filter.
        filter.parse();
        filter.finishParse();
        DocumentModel model = filter.getDocumentModel();
        return model.getSlide(0);
    }

    private static BufferedImage paint(Slide slide) {
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        ThumbnailRenderer.paint(g, slide, null, W, H);
        g.dispose();
        return image;
    }

    /** The non-white pixels of a region of the image. */
    private static int ink(BufferedImage image, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                // Alpha is masked off so that only the RGB channels decide whether a pixel counts
                // as white.
                n += (image.getRGB(x, y) & 0xFFFFFF) == 0xFFFFFF ? 0 : 1;
            }
        }
        return n;
    }

    private static boolean same(BufferedImage a, BufferedImage b) {
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Compares full ARGB values and returns false at the first differing pixel.
                if (a.getRGB(x, y) != b.getRGB(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    void aSlideNumberFieldShowsTheNumberAndTheFooterSettingsShowAtTheFoot() throws Exception {
        Slide slide = newSlide();
        StyleSheet title = DrawingUtils.getStyleSheet(DrawingOps.getPlaceholderShape(slide, 0));
        // The title reads "Page 1"; offset 5 is the "1".
        title.insert(0, "Page 1", null);
        BufferedImage literal = paint(slide);
        ParagraphAttributes field = new ParagraphAttributes();
        ParagraphProperties.setApplied(field, true);
        ParagraphProperties.setMask(field, 4056);
        // Replaces the "1" with a field character carrying mask 4056, so on this first slide the
        // new painting must match the literal one pixel for pixel.
        title.replace(5, 1, "*", field);
        assertTrue(same(literal, paint(slide)), "the field is drawn as the slide's number");

        // Bottom band from row 528 (600 * 88 / 100) to 599: it must be blank before any header and
        // footer info is set.
        assertEquals(0, ink(paint(slide), 0, H * 88 / 100, W, H));
        HeaderFooterInfo info = new HeaderFooterInfo();
        // With flags 8 | 32 and footer text, the checks below expect ink in the middle third and
        // the right third, and none in the left third.
        info.setFlags(8 | 32);
        info.setFooterText("Quarterly review");
        slide.setHeaderFooter(info);
        BufferedImage footed = paint(slide);
        assertEquals(0, ink(footed, 0, H * 88 / 100, W / 3, H), "no date");
        assertTrue(ink(footed, W / 3, H * 88 / 100, W * 2 / 3, H) > 0, "the footer");
        assertTrue(ink(footed, W * 2 / 3, H * 88 / 100, W, H) > 0, "the number");
    }

    @Test
    void aBulletStandsBeforeTheFirstLetterOfItsLine() throws Exception {
        Slide slide = SlideFactory.createSlide(newSlide().getDocument(), 1, LayoutKinds.DEFAULT_LAYOUT);
        StyleSheet body = DrawingUtils.getStyleSheet(DrawingOps.getPlaceholderShape(slide, 1));
        body.insert(0, "Wide", null);
        ParagraphAttributes red = new ParagraphAttributes();
        red.addAttribute(TextStyle.HAS_BULLET_COLOR, Boolean.TRUE);
        // 0x0000FF is stored as the bullet colour; the scan below accepts pixels where red and
        // blue differ by more than 100 either way, so it matches whichever channel order the value
        // is read in.
        red.addAttribute(TextStyle.BULLET_COLOR, 0x0000FF);
        body.setParagraphStyle(0, 1, red, false);
        BufferedImage image = paint(slide);
        Rectangle b = DrawingOps.getPlaceholderShape(slide, 1).getBounds();
        int bulletRight = -1, textLeft = W;
        // Placeholder bounds are mapped to image rows by y * 600 / 10800, so for example a y of
        // 2160 gives row 120.
        for (int y = b.y * H / 10800; y < (b.y + b.height) * H / 10800; y++) {
            for (int x = 0; x < W; x++) {
                Color c = new Color(image.getRGB(x, y));
                if (c.getRed() - c.getBlue() > 100 || c.getBlue() - c.getRed() > 100) {
                    bulletRight = Math.max(bulletRight, x);
                } else if (c.getRed() < 100 && c.getRed() == c.getBlue()) {
                    textLeft = Math.min(textLeft, x);
                }
            }
        }
        assertTrue(bulletRight >= 0, "the bullet is drawn");
        // The rightmost coloured pixel must lie left of the leftmost text pixel.
        assertTrue(bulletRight < textLeft, "the bullet ends at " + bulletRight + ", the text starts at " + textLeft);
    }
}
