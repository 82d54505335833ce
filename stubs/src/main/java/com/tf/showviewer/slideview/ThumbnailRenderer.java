// Stand-in for the platform viewer, paints slide thumbnails (notes preview, slide list, sorter, print, PDF): written from the editor's calls.
package com.tf.showviewer.slideview;

import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.ViewParent;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/** Renders a slide into an image of a given size, afresh on each request so that edits show. */
public class ThumbnailRenderer {
    private Slide slide;
    private final ViewParent parent;
    private BufferedImage image;
    private int width, height;

    public ThumbnailRenderer(Slide slide, ViewParent parent) {
        this.slide = slide;
        this.parent = parent;
    }

    public void setSlide(Slide slide) {
        this.slide = slide;
    }

    public void setImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The slide rendered at the image size, or null without a slide or a size. */
    public Image getImage() {
        if (slide == null || width <= 0 || height <= 0) {
            return null;
        }
        if (image == null || image.getWidth() != width || image.getHeight() != height) {
            image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        }
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.white);
        g.fillRect(0, 0, width, height);
        paint(g, slide, parent, width, height);
        g.dispose();
        return image;
    }

    /** Drops the image and the slide. */
    public void stop() {
        image = null;
        slide = null;
    }

    /** Paints the slide scaled into (0, 0, width, height), as it prints. */
    public static void paint(Graphics2D g, Slide slide, ViewParent parent, int width, int height) {
        StaticSlideView v = new StaticSlideView(slide, parent);
        v.fitTo(width, height);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.clipRect(0, 0, width, height);
        v.paintSlide(g2, true);
        g2.dispose();
        v.dispose();
    }
}
