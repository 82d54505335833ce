// Stand-in for the platform viewer, a view of a slide that is only painted (thumbnails, print): written from the editor's calls.
package com.tf.showviewer.slideview;

import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.ViewParent;
import com.tf.showviewer.documentview.Zoom;

import java.awt.Dimension;
import java.awt.Point;

/** Paints its slide at the graphics' origin. */
public class StaticSlideView extends SlideView {
    public StaticSlideView(Slide slide, ViewParent parentView) {
        super(slide, parentView);
    }

    public Point getOrigin() {
        return new Point();
    }

    /** Fixes the zoom so that the page fits into the size in pixels. */
    public void fitTo(int width, int height) {
        Dimension d = getPageSize();
        setZoom(new Zoom(Math.min(width * 100 * Zoom.TWIPS_PER_PIXEL / Math.max(1, d.width),
            height * 100 * Zoom.TWIPS_PER_PIXEL / Math.max(1, d.height))));
    }
}
