// Stand-in for the platform viewer, the slide show window (loaded by class name): written from the editor's calls.
package com.tf.showviewer.slideshow;

import com.tf.showviewer.common.SlideShow;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.ThumbnailRenderer;
import com.tf.showviewer.ui.ShowViewerPane;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.Timer;

/**
 * A plain frame that shows the document's slides one by one, skipping hidden ones: keys and clicks
 * move on (Left, Up, Backspace, Page Up and the right button go back), Esc closes. After the last
 * slide a black page ends the show. A preview shows the starting slide for two seconds.
 */
public class SlideShowFrame extends JFrame implements SlideShow {
    public static final int MODE_NONE = 0, MODE_PREVIEW = 1, MODE_CURRENT = 2, MODE_FROM_START = 3;
    private final DocumentModel document;
    private final boolean fullScreen;
    private final int mode;
    private int index;

    /** start: the slide to begin with, or -1 for the current slide (the first with MODE_FROM_START). */
    public SlideShowFrame(DocumentModel document, ShowViewerPane pane, boolean fullScreen, int start, int mode) {
        super(document.getFileName());
        this.document = document;
        this.fullScreen = fullScreen;
        this.mode = mode;
        index = start >= 0 ? start : mode == MODE_FROM_START ? 0 : Math.max(0, document.getCurrentSlideIndex());
        if (mode != MODE_PREVIEW) {
            index = nextShown(index, 1);
        }
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JComponent canvas = new JComponent() {
            protected void paintComponent(Graphics g) {
                paintPage((Graphics2D) g, getWidth(), getHeight());
            }
        };
        canvas.setPreferredSize(new Dimension(800, 600));
        setContentPane(canvas);
        canvas.setFocusable(true);
        canvas.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE: dispose(); break;
                    case KeyEvent.VK_LEFT: case KeyEvent.VK_UP: case KeyEvent.VK_BACK_SPACE: case KeyEvent.VK_PAGE_UP:
                        move(-1); break;
                    case KeyEvent.VK_HOME: go(nextShown(0, 1)); break;
                    case KeyEvent.VK_END: go(nextShown(document.getSlideCount() - 1, -1)); break;
                    default: move(1); break;
                }
            }
        });
        canvas.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                move(e.getButton() == MouseEvent.BUTTON3 ? -1 : 1);
            }
        });
    }

    public void start() {
        if (fullScreen && !GraphicsEnvironment.isHeadless()) {
            setUndecorated(true);
            Rectangle screen = getGraphicsConfiguration().getBounds();
            setBounds(screen);
        } else {
            pack();
            setLocationRelativeTo(null);
        }
        setVisible(true);
        getContentPane().requestFocusInWindow();
        if (mode == MODE_PREVIEW) {
            Timer t = new Timer(2000, e -> dispose());
            t.setRepeats(false);
            t.start();
        }
    }

    /** The slide shown now, or null on the closing black page. */
    public Slide getCurrentSlide() {
        return index >= 0 && index < document.getSlideCount() ? document.getSlide(index) : null;
    }

    private void move(int step) {
        if (getCurrentSlide() == null && step > 0) {
            dispose();
            return;
        }
        int next = nextShown(index + step, step);
        if (step < 0 && next < 0) {
            return;
        }
        go(next);
    }

    private void go(int i) {
        index = i < 0 ? document.getSlideCount() : i;
        repaint();
    }

    /** The first slide from i on (in direction step) that is not hidden; the end when none is. */
    private int nextShown(int i, int step) {
        while (i >= 0 && i < document.getSlideCount() && document.getSlide(i).isHidden()) {
            i += step;
        }
        return i < 0 ? -1 : Math.min(i, document.getSlideCount());
    }

    private void paintPage(Graphics2D g, int w, int h) {
        g.setColor(Color.black);
        g.fillRect(0, 0, w, h);
        Slide slide = getCurrentSlide();
        if (slide == null) {
            return;
        }
        Dimension size = slide.getPageSize();
        double s = Math.min(w / (double) size.width, h / (double) size.height);
        int sw = (int) (size.width * s), sh = (int) (size.height * s);
        Graphics2D g2 = (Graphics2D) g.create((w - sw) / 2, (h - sh) / 2, sw, sh);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        ThumbnailRenderer.paint(g2, slide, null, sw, sh);
        g2.dispose();
    }
}
