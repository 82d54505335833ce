/*
 * Draws the horizontal insertion line that marks where slides would land in the slide view. Marker
 * index -2 means no marker, -1 the top gap above the first slide, and any other index the gap
 * under that slide. paintCursor draws during normal painting, using the blink thread's index and
 * visibility; drawCursors paints straight onto the view's graphics to move the marker during a
 * drag; and repaintCursor asks the view to repaint only the marker's strip.
 */
package com.tf.show.documentview.slides;

import com.tf.show.documentview.sorter.CursorFlicker;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.AppLog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class InsertionMarker extends CursorFlicker {

    public InsertionMarker(SlideView view) {
        super(view);
    }

    public void paintCursor(Graphics g) {
        // Nothing is drawn unless the blink thread exists, is running and holds a real position.
        if (cursorThread == null || !cursorThread.isRunning()) {
            return;
        }

        if (cursorThread.getIndex() <= -2) {
            return;
        }

        if (view.getGraphics() == null) {
            return;
        }

        // The marker is shown only in document-pane states 0 and 4.
        if (!(view.getDocumentPane().getState() == 0 
                || view.getDocumentPane().getState() == 4)) {
            return;
        }

        // The blink alternates black with white, the colour SlideView fills its background with,
        // so the line flashes on and off.
        if (cursorThread.isVisible()) {
            g.setColor(Color.BLACK);
        } else {
            g.setColor(Color.WHITE);
        }

        int[] cursorPointArr = computeCursorPoint(cursorThread.getIndex());
        if (cursorPointArr == null) {
            return;
        }
        // Line length is 26 plus thumbnail width plus left margin, measured from the left-margin
        // start point.
        g.drawLine(cursorPointArr[0], cursorPointArr[1],
                cursorPointArr[0] + 26 + view.getThumbnailWidth() + view.getLeftMargin(),
                cursorPointArr[1]);

    }

    /**
     * Returns content coordinates with no scroll offset; for index 3 with block top 100, thumbnail
     * height 80 and gap 20, the point is (leftMargin, 190). Any failure to look up the slide, such
     * as an index past the list, is logged and gives null.
     */
    protected int[] computeCursorPoint(int index) {
        if (index <= -2) {
            return null;
        }

        int x = view.getLeftMargin();
        int y = view.getSlideGap() / 2;

        try {
            if (index == -1) {
                // do nothing. default values are set above.
            } else {
                Slide slide = (Slide) view.getDocumentPane().getSlideList().get(index);
                Rectangle rect = view.getSlideBlock(slide).getBounds();
                x = view.getLeftMargin();
                y = rect.y + view.getThumbnailHeight() + view.getSlideGap() / 2;
            }

        } catch (Exception e) {
            AppLog.log(AppLog.getDefaultLevel(),
                    "Can't get flicker x, y for " + index);
            return null;
        }
        return new int[] { x, y };
    }
    
    protected void repaintCursor(int index) {
        if (index == -2) {
            return;
        }

        if (cursorThread == null || !cursorThread.isRunning()) {
            return;
        }

        int[] cursorPointArr = computeCursorPoint(index);
        int space = 1;
        if (cursorPointArr == null) {
            return;
        }
        // Scroll offsets are subtracted because repaint takes view coordinates, unlike the content
        // coordinates from computeCursorPoint.
        int x = cursorPointArr[0] - view.getScrollX();
        int y = cursorPointArr[1] - view.getScrollY();

        // Repaints a strip 2 pixels high that starts one pixel above and to the left of the line.
        view.repaint(x - space, y - space, x + 26 + view.getThumbnailWidth() + view.getLeftMargin()
                + space * 2, space * 2);
    }

    /**
     * clearCursorIndex 위치의 cursor를 지우고 drawCursorIndex 위치에 cursor를 그린다.
     * 
     * @param clearCursorIndex 지울 위치. -2는 마커가 없는 상태.
     * @param drawCursorIndex 그릴 위치
     */
    public void drawCursors(int clearCursorIndex, int drawCursorIndex) {
        if (view.getGraphics() == null) {
            return;
        }
        // A copy of the view's graphics is used and disposed at the end, so colour changes stay
        // off the view's own graphics.
        Graphics g = view.getGraphics().create();
        if (clearCursorIndex != -2) {
            int[] cursorPointArr = computeCursorPoint(clearCursorIndex);

            if (cursorPointArr != null) {
                // Scroll is subtracted because this draws directly on the view, outside the
                // scroll-translated graphics of paintComponent.
                int x = cursorPointArr[0] - view.getScrollX();
                int y = cursorPointArr[1] - view.getScrollY();
                // Erasing redraws the old line in white over the white background.
                g.setColor(Color.WHITE);
                g.drawLine(x, y, x + 26 + view.getThumbnailWidth() + view.getLeftMargin(),
                        y);
            }
        }
        if (drawCursorIndex == -2) {
            int[] cursorPointArr = computeCursorPoint(drawCursorIndex);

            if (cursorPointArr != null) {
                int x = cursorPointArr[0] - view.getScrollX();
                int y = cursorPointArr[1] - view.getScrollY();
                g.setColor(Color.WHITE);
                g.drawLine(x, y, x + 26 + view.getThumbnailWidth() + view.getLeftMargin(),
                        y);
            }
        } else {
            int[] cursorPointArr = computeCursorPoint(drawCursorIndex);
            if (cursorPointArr != null) {
                int x = cursorPointArr[0] - view.getScrollX();
                int y = cursorPointArr[1] - view.getScrollY();
                g.setColor(AppLog.markerColor);
                g.drawLine(x, y, x + 26 + view.getThumbnailWidth() + view.getLeftMargin(),
                        y);
            }
        }
        g.dispose();
    }
}
