// Stand-in for the platform viewer, the view of a notes page: written from the editor's calls.
package com.tf.showviewer.slideview;

import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.ViewConfig;
import com.tf.showviewer.documentview.ViewParent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/** A notes page: the slide size turned upright; a blank page has no slide. */
public class PageView extends SlideView {
    protected boolean blank;

    public PageView(Slide slide, ViewParent parentView, ViewConfig config, boolean blank) {
        super(slide, parentView, config);
        this.blank = blank;
    }

    public Dimension getPageSize() {
        Dimension d = getSlideSize();
        return new Dimension(Math.min(d.width, d.height), Math.max(d.width, d.height));
    }

    public boolean isCommentPage() {
        return true;
    }

    /** Draws the page (on a graphics whose origin is the page's top-left): white with a frame and a shadow. */
    public void draw(Graphics g, boolean output) {
        Dimension d = getZoom().scale(getPageSize());
        if (!output) {
            g.setColor(Color.gray);
            g.fillRect(3, 3, d.width, d.height);
        }
        g.setColor(Color.white);
        g.fillRect(0, 0, d.width, d.height);
        g.setColor(blank ? Color.lightGray : Color.black);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
    }
}
