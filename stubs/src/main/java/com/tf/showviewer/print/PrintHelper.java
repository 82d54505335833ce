// Stand-in for the platform viewer, prints the slides of a document pane: written from the editor's calls.
package com.tf.showviewer.print;

import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.ThumbnailRenderer;
import com.tf.showviewer.ui.ShowViewerUi;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/** One slide a page, as large as the page's printable area allows, centred. */
public class PrintHelper implements Printable {
    private final ShowViewerUi pane;

    public PrintHelper(ShowViewerUi pane) {
        this.pane = pane;
    }

    public int print(Graphics g, PageFormat pf, int page) {
        DocumentModel doc = pane.getDocument();
        if (doc == null || page >= doc.getSlideCount()) {
            return NO_SUCH_PAGE;
        }
        Slide slide = doc.getSlide(page);
        Dimension size = slide.getPageSize();
        double s = Math.min(pf.getImageableWidth() / size.width, pf.getImageableHeight() / size.height);
        int w = (int) (size.width * s), h = (int) (size.height * s);
        int x = (int) (pf.getImageableX() + (pf.getImageableWidth() - w) / 2);
        int y = (int) (pf.getImageableY() + (pf.getImageableHeight() - h) / 2);
        Graphics2D g2 = (Graphics2D) g.create(x, y, w, h);
        ThumbnailRenderer.paint(g2, slide, null, w, h);
        g2.dispose();
        return PAGE_EXISTS;
    }
}
