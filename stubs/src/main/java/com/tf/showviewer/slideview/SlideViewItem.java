// Stand-in for the platform viewer, a slide thumbnail of a sorter: its slide and its place.
package com.tf.showviewer.slideview;

import com.tf.showviewer.doc.Slide;

import java.awt.Rectangle;

public class SlideViewItem {
    private final Slide slide;
    private final Rectangle bounds;

    public SlideViewItem(Slide slide, Rectangle bounds) {
        this.slide = slide;
        this.bounds = bounds;
    }

    public Slide getSlide() {
        return slide;
    }

    /** The thumbnail's place in the sorter's document coordinates. */
    public Rectangle getBounds() {
        return new Rectangle(bounds);
    }
}
