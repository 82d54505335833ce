package com.tf.show.documentview.note;

import com.tf.common.util.PlatformUtils;
import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.documentview.ClipboardHandler;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.doc.ViewerDocumentListener;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.ScrollableDocumentView;
import com.tf.showviewer.filter.event.FilterEvent;
import com.tf.showviewer.filter.event.FilterEventListener;
import com.tf.showviewer.slideview.PageView;
import com.tf.showviewer.slideview.ThumbnailRenderer;
import com.tf.showviewer.text.FontResolver;
import com.tf.showviewer.ui.FileDropHandler;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.ValueConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.SwingUtilities;

/**
 * NoteView class is a part of the document view which shows a note of selected
 * SlideShow slide.
 */
public class NoteView
  extends DocumentViewBase
  implements ScrollableDocumentView, ClipboardHandler, ComponentListener,
                ViewerDocumentListener, MouseListener,
                FilterEventListener
{

    /** A newline character */
    public static String NEWLINE = "\n";

    /** Note's margine */
    private Insets margin = new Insets(3, 3, 3, 3);

    /** Note's font */
    private Font font = new Font(FontResolver.getDefaultFontName(), Font.PLAIN, 12);

    /** Thumbnail scale relative to the document scale (%) */
    private int thumbPercent = 50;
    /**
     * Unscaled offsets of the page's top-left inside the view; setBaseWidth and setBaseHeight keep
     * them at 200 or more.
     */
    private int baseWidth = 200;
    private int baseHeight = 200;
    private int scaledWidth = 0;
    private int scaledHeight = 0;
    private int scrollX;
    private int scrollY;

    /** The parent of this view */
    private NotePanel documentPane;

    /** The note which is currently shown */
    private PageView currentNote;

    /** A vector of the views of the notes for every slide */
    private Vector noteViews;

    /** An empty note view */
    private PageView emptyNote;

    private StringBuffer noteText = new StringBuffer("");

    /** Thumbnail Renderer */
    private ThumbnailRenderer thumbnailRenderer;

    /** A rectangle area of preview Note thumbnail */
    private Rectangle previewBounds;

    /** A rectangle area of text Note thumbnail */
    private Rectangle textBounds;

    /** The x origin of text's starting point */
    private float textX;

    /** The y origin of text's starting point */
    private float textY;

    /** The doc scale at the time the font was measured */
    private int lastDocScale;

    /** Font ascent, descent and leading */
    private float ascent;
    private float descent;
    private float leading;

    /** Indicate whether this view is active or not */
    private boolean active;

    /** Scale for fitting in this view */
    protected int fitScale;

    /** Wheel listener to handle mouse wheel events */
    private NoteWheelListener wheelListener;

    /** Whether this view is already loaded. */
    private boolean loaded;

    /** Whether this view is already painted. */
    private boolean painted;

    private final int pointsPerInch = 72;
    private int pageMargin;
    private int gap;

    /** The line of note text currently being drawn */
    private String currentLine;

    /** Index of last drawn page in drawPageNumber method */
    protected int lastPageIndex = -1;
    /** Position of page index number */
    protected Point dragPoint = null;

    /**
     * Constructs a NoteView object.
     *
     * @param documentPane   a parent document pane
     * @param documentHost   a parent doc host
     */
    public NoteView(NotePanel documentPane, ShowViewerUi documentHost)
    {
        super(documentHost);

        this.documentPane = documentPane;
        documentHost.addDocumentListener((ViewerDocumentListener) this);
        documentHost.addFilterEventListener((FilterEventListener) this);

        setDropTarget(new DropTarget(this, new FileDropHandler()));
        setLayout(null);
        setName("ViewNote");

        setBackground(AppLog.BACKGROUND_COLOR);

        // The placeholder has no slide; every emptiness check in this class compares against this
        // exact instance.
        emptyNote = new PageView(null, this, this, true);
        currentNote = emptyNote;
        noteViews = new Vector();

        // create thumbnail renderer for note's preview
        thumbnailRenderer = new ThumbnailRenderer(null, this);

        // A non-null placeholder, because updateTextBounds edits this rectangle in place rather
        // than replacing it.
        textBounds = new Rectangle(0, 0, 1, 1);

        addComponentListener(this);
        addMouseListener(this);
    }


    public void setBaseWidth(int width)
    {
        // Clamps to at least 200 unscaled units so the page never starts inside the 200-unit
        // margin that updateOrigin and computeFitScale reserve. The scaled copy is refreshed at
        // the current scale because paintNote translates by it.
        baseWidth = Math.max(200, width);
        scaledWidth = ValueConverter.scaleValue(scale, baseWidth);
    }

    public int getBaseWidth()
    {
        return baseWidth;
    }

    public void setBaseHeight(int height)
    {
        baseHeight = Math.max(200, height);
        scaledHeight = ValueConverter.scaleValue(scale, baseHeight);
    }

    public int getBaseHeight()
    {
        return baseHeight;
    }

    public int getScaledWidth()
    {
        return scaledWidth;
    }


    public int getScaledHeight()
    {
        return scaledHeight;
    }

    public void setScrollX(int scrollX)
    {
        this.scrollX = scrollX;
    }
    public void setScrollY(int scrollY)
    {
        this.scrollY = scrollY;
    }

    public int getScrollOffsetX()
    {
        // Negated so the scroll position becomes a drawing offset.
        return -scrollX;
    }

    public int getScrollOffsetY()
    {
        return -scrollY;
    }

    public int getOriginX()
    {
        return 0;
    }

    public int getOriginY()
    {
        return 0;
    }

    /*
     * @see javax.swing.JComponent#isFocusTraversable()
     */
    public boolean isFocusTraversable()
    {
        return true;
    }

    /*
     * @see com.tf.showviewer.documentview.ScrollableDocumentView#supportsScroll()
     */
    public boolean supportsScroll()
    {
        return true;
    }

    /*
     * @see com.tf.showviewer.documentview.ScrollableDocumentView#supportsZoom()
     */
    public boolean supportsZoom()
    {
        return true;
    }

    /**
     * Gets the index of the note for a slide.
     *
     * @param slide The slide which you want to find the image at.
     * @return The slide index.
     */
    public int findNoteIndex(Slide slide)
    {
        int result = -1;
        PageView temp = null;

        for (int i = 0; i < noteViews.size(); i++)
        {
            temp = (PageView) noteViews.get(i);

            // Matches by slide identity; returns -1 when no view holds the slide.
            if (temp.getSlide() == slide)
            {
                result = i;
                break;
            }
        }

        return result;
    }


    /**
     * Loads the notes and, once this view has been painted, refreshes the
     * thumbnail and the note text.
     */
    public void refreshView()
    {
        loadNotes();
        if (painted)
        {
            updateThumbnail();
            updateNoteText();
        }
    }

    /**
     * Loads all notes.
     */
    private void loadNotes()
    {
        // With no slides, only the scroll bars are updated and loaded stays false, so views are
        // built once slides exist.
        if (document.getSlideCount() <= 0)
        {
            documentPane.updateScrollBars();
            return;
        }

        if (!loaded)
        {
            rebuildNoteViews();
            // Before the first paint, activation is left to paintComponent.
            if (painted)
                viewManager.activateView(this);
            loaded = true;
        }
    }

    /**
     * Reloads all notes.
     */
    private void rebuildNoteViews()
    {
        noteViews.clear();
        ArrayList slideVec = this.document.getSlides();
        Slide slide = null;

        for (int i = 0; i < slideVec.size(); i++)
        {
            slide = (Slide) slideVec.get(i);
            PageView temp = new PageView(slide, this, this, false);
            noteViews.addElement(temp);
            temp = null;
        }

        //Make the noteview to EmptyNoteView if there are no note views.
        if (noteViews.size() <= 0)
            currentNote = emptyNote;
    }


    /**
     * Handles a double clciked event.
     *
     * @param point the point of the mouse event
     */
    private void handleDoubleClick(Point point)
    {
        // Only a double click inside the preview, in component coordinates, switches views.
        if (previewBounds != null)
            if (previewBounds.contains(point))
                viewManager.switchView(0);
    }

    /**
     * Gets the rectangle area of current note including outer margin area.
     */
    public Rectangle getNoteBounds()
    {
        // The page is placed at the origin before scaling, so only the scaled size is meaningful.
        Rectangle bounds = new Rectangle(0, 0, currentNote.getPageSize().width, currentNote.getPageSize().height);
        bounds.setBounds(ValueConverter.scaleRect(scale,  bounds));
        return bounds;
    }

    /**
     * Return a preferred size of this component.
     */
    public Dimension getPreferredSize()
    {
        Dimension size = null;
        try
        {
            // the size of document margin
            Dimension docMarginSize = new Dimension(ValueConverter.scaleValue(scale, 200), ValueConverter.scaleValue(scale, 200));

            size = ValueConverter.scaleSize(scale, this.currentNote.getPageSize());

            // Adds the scaled 200-unit margin on both sides of each dimension. Any failure, for
            // example currentNote being null after reset, is printed and null is returned.
            size = new Dimension((int) size.getWidth()
                    + 2 * docMarginSize.width, (int) size.getHeight() + 2
                    * docMarginSize.height);

        } catch (Throwable th)
        {
            th.printStackTrace();
        }

        return size;
    }


    /**
     * Get the size of the scaled note
     */
    private Dimension getScaledNoteSize() {
        return ValueConverter.scaleSize(scale, this.currentNote.getPageSize());
    }

    /**
     * Update origin based on the current size and location of the document.
     */
    public void updateOrigin()
    {
        // process x origin
        Dimension viewSize = getSize();
        Rectangle noteSize = getNoteBounds();
        // Centres the page horizontally when the free space on each side is more than the scaled
        // 200-unit margin; otherwise the page is pinned at that margin, and the view scrolls
        // instead.
        int xOrgin = (viewSize.width - noteSize.width) / 2 > ValueConverter.scaleValue(scale, 200) ? (viewSize.width - noteSize.width) / 2
                - noteSize.x : ValueConverter.scaleValue(scale, 200) - noteSize.x;

       int yOrgin = (viewSize.height - noteSize.height) / 2 > ValueConverter.scaleValue(scale, 200) ? (viewSize.height - noteSize.height) / 2
                - noteSize.y : ValueConverter.scaleValue(scale, 200) - noteSize.y;

        // update the document origin if it has changed
        int updatedBaseWidth = ValueConverter.unscaleValue(scale, xOrgin);
        int updatedBaseHeight = ValueConverter.unscaleValue(scale, yOrgin);
        // Only writes when the origin moved or its scaled copies are stale, so repeated layout
        // passes do not recompute the scaled copies.
        if (getBaseWidth() != updatedBaseWidth
                || getBaseHeight() != updatedBaseHeight
                || getScaledWidth() != ValueConverter.scaleValue(scale, getBaseWidth())
                || getScaledHeight() != ValueConverter.scaleValue(scale, getBaseHeight()))
        {
            setBaseWidth(updatedBaseWidth);
            setBaseHeight(updatedBaseHeight);
        }
    }

    /*
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    public void paintComponent(Graphics g)
    {
        if (!painted)
        {
            // On the first paint, a non-negative slide index must already have a view in noteViews
            // (loadNotes ran), or elementAt throws.
            int curIndex = document.getCurrentSlideIndex();
            if (curIndex < 0)
                currentNote = emptyNote;
            else
                currentNote = (PageView) noteViews.elementAt(curIndex);
            viewManager.activateView(this);
            // Passes a copy because measureFont disposes the graphics it gets; the paint graphics
            // must stay usable for paintNote.
            measureFont(g.create());
            updateThumbnail();
            updateNoteText();
            // Set last, so a refreshView before the first paint only loads the notes and leaves
            // the thumbnail and text to this block.
            painted = true;
        }

        // paint the document
        paintNote(g);
    }


    /*
     * Paints every component of a note.
     * @param g     the graphics instance for a drawing
     */
    private void paintNote(Graphics g)
    {
        if (currentNote == null) {
            return;
        }

        g.setColor(AppLog.BACKGROUND_COLOR);
        g.fillRect(0, 0, getBounds().width, getBounds().height);
        g.setClip(0, 0, getSize().width, getSize().height);

        // Moves the origin to the page's scaled top-left minus the scroll offset. The reverse
        // translate at the end restores the caller's graphics; the preview and text get their own
        // copies because they translate and dispose.
        g.translate(-scrollX + getScaledWidth(), -scrollY + getScaledHeight());
        // paint a note itself
        paintCurrentNote(g);


        // paint a note thumbnail
        if(currentNote != emptyNote)
            paintPreview(g.create());

        // paint note text
        if(currentNote != emptyNote)
            paintNoteText(g.create());
        g.translate(scrollX -getScaledWidth(), scrollY -getScaledHeight());
    }


    /**
     * @param g the graphics to paint on.
     */
    private void paintCurrentNote(Graphics g)
    {
        currentNote.draw(g, true);
    }

    /**
     * Paints a preview thumbnail image.
     *
     * @param g the graphic to draw.
     */
    private void paintPreview(Graphics g)
    {
        // position of the note thumbnail image
        int previewX = ValueConverter.scaleSize(scale, this.currentNote.getPageSize()).width/2
                    - previewBounds.width/2;
        // The preview is centred horizontally in the scaled page and sits one page margin below
        // its top edge.
        int previewY = pageMargin;

        // Stores the preview position in component coordinates (origin plus scroll) so
        // handleDoubleClick can test raw mouse points against it.
        previewBounds.x = -scrollX + getScaledWidth() + previewX;
        previewBounds.y = -scrollY + getScaledHeight() + previewY;

        // Draw a preview thumbnail bounds.
        g.setColor(Color.black);
        g.drawRect(previewX, previewY, previewBounds.width, previewBounds.height);

        g.translate(previewX, previewY);
        // Clipping from (1,1) keeps the image from painting over the top and left edges of the
        // border drawn just above.
        g.setClip(1,1, previewBounds.width, previewBounds.height);

        Image resizedImage = thumbnailRenderer.getImage();
        if (resizedImage != null)
        {
            g.drawImage(resizedImage, 0, 0, this);
        }

        g.translate(previewX, previewY);
        g.dispose();
    }


    /**
     * Updates a note thumbnail image.
     */
    private void updateThumbnail()
    {
        if(currentNote != this.emptyNote) {
            thumbnailRenderer.setSlide(currentNote.getSlide());
            // previewBounds stays null until applyScale has run; the slide is still handed to the
            // renderer so it is ready once a size exists.
            if (previewBounds == null)
                return;
            thumbnailRenderer.setImageSize(previewBounds.width, previewBounds.height);
        }
    }


    /**
     * Updates a note text.
     */
    private void updateNoteText()
    {
        // Text is only reloaded while the pane is visible; otherwise the buffer keeps its previous
        // contents until the next refresh.
        if(documentPane.isVisible() && currentNote != this.emptyNote )
        {
            noteText.delete(0, noteText.length());
            if(currentNote.getSlide().getNoteText() != null)
                noteText.append(currentNote.getSlide().getNoteText());
        }
    }


    /*
     * Paints a note text.
     * @param g the graphic to draw.
     */
    private void paintNoteText(Graphics _g)
    {
        Graphics2D g = (Graphics2D) _g;

        g.setColor(Color.black);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setFont(font);
        FontRenderContext frc = g.getFontRenderContext();
        float wrappingWidth = textBounds.width - margin.left - margin.right;

        // draw a page number
        String noteNumberText = Integer.toString(noteViews.indexOf(currentNote) + 1);
        Rectangle2D strRect = font.getStringBounds(noteNumberText, frc);
        g.drawString(noteNumberText,
                     (int)(getScaledNoteSize().width - strRect.getWidth()) - 3,
                     (int)(getScaledNoteSize().getHeight() - descent - leading - 3));

        // An empty note still shows its page number; only the text block is skipped.
        if(noteText.length() <= 0)
            return;

        g.translate(textBounds.x, textBounds.y);

        // draw text lines
        AttributedString aStrText = new AttributedString(noteText.toString());
        aStrText.addAttribute(TextAttribute.FONT, font);
        AttributedCharacterIterator aci = aStrText.getIterator();
        LineBreakMeasurer lbm = new LineBreakMeasurer(aci, frc);
        textX = margin.left;
        textY = margin.top;

        NoteLineTokenizer st = NoteLineTokenizer.create(noteText);

        // if slide scale changes, we must re-calcuate the wrapping width so
        // that lines are broken at the correct text width.
        double textScale = 1.0;
        // lastDocScale is 0 until measureFont runs. After that, text is drawn under a transform of
        // scale/lastDocScale, so the wrapping width is shrunk by the same ratio to break lines at
        // the on-screen width. Measured at 100 and shown at 200: a 400-pixel text area wraps at
        // 200 font units, drawn twice as large. Margins and line positions are scaled by the same
        // transform.
        if (this.lastDocScale != 0)
        {
            textScale = (double) this.scale / this.lastDocScale;
            wrappingWidth =
                (wrappingWidth * this.lastDocScale) / this.scale;
        }

        while (st.hasMoreLines())
        {
            currentLine = st.nextLine();

            // A blank line only advances one full line height; an AttributedString cannot take an
            // attribute on zero-length text.
            if (currentLine.equals(""))
            {
                textY += ascent + descent + leading;
                continue;
            }

            AttributedString aStrTextLine = new AttributedString(currentLine);
            aStrTextLine.addAttribute(TextAttribute.FONT, font);
            AttributedCharacterIterator lciaci = aStrTextLine.getIterator();
            LineBreakMeasurer lciLbm = new LineBreakMeasurer(lciaci, frc);
            TextLayout layout = null;

            // Each wrapped segment moves the baseline down by the ascent before drawing, then by
            // descent plus leading after, so lines stack without overlap.
            while (lciLbm.getPosition() < lciaci.getEndIndex())
            {
                layout = lciLbm.nextLayout(wrappingWidth);
                textY += ascent;
                // A fresh copy per segment keeps the scale transform from accumulating across
                // lines.
                Graphics2D g2 = (Graphics2D) g.create();
                // scale the string to the shape.
                // the scale transformation makes metrics changed. so,
                // even if drawing will be worked correctly though drawn
                // with txtLayout,
                // text measuring can be strange.
                g2.scale(textScale, textScale);
                layout.draw(g2, textX, textY);
                g2.scale(1, 1);
                g2.dispose();
                g2 = null;
                textY += descent + leading;
                layout = null;
            }
        }

        g.dispose();
    }


    /**
     * Measure the font metrics.
     * @param g the graphics instance
     */
    private void measureFont(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(font);
        AttributedString aStrTextLine = new AttributedString("agy");
        aStrTextLine.addAttribute(TextAttribute.FONT, font);
        // Metrics are taken from the unscaled font, and lastDocScale records the scale they belong
        // to, which paintNoteText uses to derive its text scale.
        FontMetrics fm = g2.getFontMetrics();
        ascent = fm.getAscent();
        descent = fm.getDescent();
        leading = fm.getLeading();

        lastDocScale = scale;

        // Disposes the graphics it was given, so callers must pass a copy.
        g2.dispose();
    }


    /*
     * (non-Javadoc)
     * @see com.tf.showviewer.doc.ViewerDocumentListener#
     * onDocumentChange(com.tf.showviewer.doc.SlideDocument)
     */
    public void onDocumentChange(SlideDocument docn)
    {
        Slide slide = docn.getSlide();
        PageView currentNoteView = null;
        int slideIdx = docn.getIndex();

        // Despite the name, this is the current slide count; any event whose index is not below it
        // is dropped before the type is checked.
        int docVersion = getDocument().getSlideCount();
        // Ignore events whose index is not below the slide count.
        if(docVersion <= slideIdx)
            return;

        switch (docn.getType())
        {
            case 1 : // slide inserted
                if (slide.isMaster())
                    return;

                // An insert with index -1 adds no view.
                if(slideIdx == -1)
                    break;

                currentNoteView = new PageView(slide, this, this, false);
                noteViews.insertElementAt(currentNoteView, slideIdx);
                currentNoteView = null;

                documentPane.updatePageLayout();
                break;

            case 2 : // slide deleted
                if (slide.isMaster())
                    return;

                // Removes the view by slide identity rather than by the event index; if no view
                // holds that slide, nothing is removed.
                int temp = 0;
                for (; temp < noteViews.size(); temp++)
                {
                    currentNoteView = (PageView) noteViews.get(temp);
                    if (currentNoteView.getSlide() == slide)
                    {
                        noteViews.remove(temp);
                        currentNoteView = null;
                        break;
                    }
                }
                // Falls back to the empty note once the last view is gone, so paint and
                // hit-testing use the placeholder.
                if (noteViews.size() == 0)
                {
                    currentNote = emptyNote;
                }
                documentPane.updatePageLayout();
                break;

            case 3 : // current slide changed
                // The page, its thumbnail, its note text, the scroll bar and the status line follow
                // the slide made current; a master has no page here.
                if (findNoteIndex(slide) < 0)
                    break;
                currentNote = (PageView) noteViews.get(findNoteIndex(slide));
                updateThumbnail();
                updateNoteText();
                documentPane.updateScrollBars();
                repaint();
                viewManager.getAppHost().updateView();
                break;

            case 4 : // slide order changed
                if (slide.isMaster())
                    return;

                Slide docSlide = docn.getSlide();
                int newPos = docn.getIndex();
                // The view is taken from the event index, and getSlideIndex gives the index the
                // slide now has in the document. The view is removed and reinserted there: a view
                // at 2 whose slide now reports 0 moves to the front.
                PageView oldeNote = (PageView)this.noteViews.get(newPos);
                int oldPos = this.document.getSlideIndex(docSlide);
                this.noteViews.remove(oldeNote);
                noteViews.add(oldPos, oldeNote);

                documentPane.updatePageLayout();
                break;

            case 5 : // note of a slide changed
                // Only a change to the shown slide's note reloads the text and repaints.
                if (slide == currentNote.getSlide())
                {
                    updateNoteText();
                    repaint();
                }
                break;

            case 8 : // page setup changed
                // Portrait pages get a 35% thumbnail and landscape pages 50%. setScale re-applies
                // the current scale so the thumbnail and text bounds are rebuilt with the new
                // percentage.
                if(this.document.getPageSetup().isPortrait())
                    this.thumbPercent = 35;
                else
                    this.thumbPercent = 50;
                setScale(getScale());

                break;
            case 9 :
                // Refreshes only while this is the active view.
                if (viewManager.getActiveView() == this)
                {
                    updateThumbnail();
                    updateNoteText();
                }
                break;
        }
    }

    /**
     * Sets whether this view is active or not.
     *
     * @param active a flag to indicate if this view is active.
     */
    public void setActive(boolean active)
    {
        this.active = active;
    }


    /**
     * Returns whether this view is active or not.
     *
     * @return <code>true</code> if this view is active; <code>false</code>
     *         otherwise
     */
    public boolean isActive()
    {
        return this.active;
    }


    /**
     * Calculates the scale to be fit for the view size.
     *
     * @return the calculated fit scale.
     */
    public int getFitScale()
    {
        int returnScale = -1;

        if (document == null)
            return returnScale;

        Dimension noteSize = new Dimension(0, 0);

        // Entry 1 of the page dimension becomes the width and entry 0 the height.
        int[] pageDimension = AppLog.getPageDimension(0);
        noteSize.width = pageDimension[1];
        noteSize.height = pageDimension[0];
        this.fitScale = computeFitScale(getSize(), noteSize);
        return this.fitScale;
    }


    /**
     * Calculates the document scale to make it fit in view.
     *
     */
    private int computeFitScale(Dimension vs, Dimension docDimension) {
        Dimension viewSize = new Dimension(vs.width, vs.height);

        // Subtracts 400, two 200-unit margins, so the fit scale leaves the same margin on each
        // side that updateOrigin keeps.
        viewSize.width = ValueConverter.unscaleValue(100, viewSize.width) - 400;
        viewSize.height = ValueConverter.unscaleValue(100, viewSize.height) - 400;

        return AppLog.computeFitScale(docDimension, viewSize, 0);
    }


    /*
     * (non-Javadoc)
     *
     * @see java.awt.Component#getGraphics()
     */
    public Graphics getGraphics()
    {
        Graphics g = super.getGraphics();
        if (g == null)
            return null;
        if (PlatformUtils.needsClipWorkaround())
        {
            // On platforms that need it, the clip is widened 2 pixels past the component's size.
            g.setClip(new Rectangle(0, 0, getWidth() + 2, getHeight() + 2));
        }

        return g;
    }

    public void setDragPoint(Point point)
    {
        dragPoint = point;
        if(dragPoint != null) {
    		drawPageNumber(noteViews.indexOf(currentNote));
        }
    }

    public void drawPageNumber(int _slideIndex)
    {
    	if (dragPoint == null) {
    		return;
        }

    	// No indicator with one note or fewer, or while the empty note is shown.
    	if (this.noteViews.size() <= 1 || this.currentNote == this.emptyNote)
    		return;

        // Records the requested index before the clamp below adjusts it.
        this.lastPageIndex = _slideIndex;
    	
        Graphics2D g = (Graphics2D)this.getGraphics();

        // keep the index within the slide count
        if (_slideIndex + 1 > this.document.getSlideCount())
        {
            _slideIndex--;
        }

        int indicatingWidth = 60; //default width
        int indicatingHeight = 26; //default height
        String slideNumberText = "";
        if (viewManager.isMasterMode())
        {
            // In master mode the box is widened to 120 for the label text. Index 0 is labelled the
            // slide master and any other index the title master.
            indicatingWidth = 120;

            if (_slideIndex == 0)
            {
                slideNumberText = ResourceManager.getString("IDS_ETC_SLIDEMASTER");
            }
            else
            {
                slideNumberText = ResourceManager.getString("IDS_ETC_TITLEMASTER");
            }
        }
        else
        {
            slideNumberText = new StringBuffer().append(
                                Integer.toString(_slideIndex + 1)).append("/").append(
                                    this.document.getSlideCount()).toString();
        }

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setFont(AppLog.INDICATOR_FONT);
        FontRenderContext frc = g.getFontRenderContext();
        Rectangle2D strRect = AppLog.INDICATOR_FONT.getStringBounds(slideNumberText, frc);

        // The box is anchored 10 pixels from the right edge at the drag point's y; the label is
        // centred horizontally with its baseline 3 pixels below the text height.
        int startIndicatorX = getWidth() - indicatingWidth - 10;
        int startIndicatorY = this.dragPoint.y;

        g.setColor(AppLog.INDICATOR_COLOR);
        g.fillRect(startIndicatorX, startIndicatorY, indicatingWidth,
                indicatingHeight);

        g.setColor(Color.black);
        g.drawRect(startIndicatorX, startIndicatorY, indicatingWidth,
                indicatingHeight);

        g.translate(startIndicatorX, startIndicatorY);

        g.drawString(slideNumberText,
                (int)(indicatingWidth - strRect.getWidth()) / 2,
                3 + (int)strRect.getHeight());
        g.dispose();
    }

    /*
     * ==================================================================== Note
     * managements ====================================================================
     */

    /**
     * Gets the current note.
     *
     * @return The PageView object currently shown.
     */
    public PageView getCurrentNote()
    {
        return currentNote;
    }


    /**
     * Gets the index of the current note.
     *
     * @return The current note index.
     */
    public int getCurrentIndex()
    {
        return noteViews.indexOf(currentNote);
    }

    /**
     * Gets the PageView at the index.
     *
     * @param index The index of the PageView you want.
     * @return The PageView at a slide index.
     */
    public PageView getNoteAt(int index)
    {
        // A negative index gives null; an index past the end prints the exception and also gives
        // null.
        if (index < 0)
            return null;

        PageView temp = null;
        try
        {
            temp = (PageView) noteViews.elementAt(index);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return temp;
    }


    /**
     * Gets the empty note.
     *
     * @return An empty note.
     */
    public PageView getEmptyNote()
    {
        return emptyNote;
    }


    /**
     * Gets current note is empty or not.
     *
     * @return <code>true</code> if the current note is empty note;
     *         <code>false</code> otherwise.
     */
    public boolean isEmptyNoteSelected()
    {
        if (currentNote == emptyNote)
            return true;
        else
            return false;
    }


    /**
     * Sets a scale of note, and then re-layout the note to fit in the view.
     *
     * @param s A scale to set.
     */
    public void setScale(int s)
    {
        if (this.document == null)
            return;

        // applyScale must come first: updateThumbnail needs the new preview size and updateOrigin
        // the new scale.
        applyScale(s);

        // create thumbnails of the slide.
        updateThumbnail();

        // update the origin of the document
        updateOrigin();

        documentPane.refreshLayout();
        repaint();
    }

    /**
     * Applies the scale to the document and it's components.
     *
     * @param scale scale zoom-in/zoom-out percentage to be set
     */
    private void applyScale(int scale)
    {
        // set the current document scale
        this.scale = scale;
        // Integer arithmetic truncates: scale 150 at 35% gives a thumbnail scale of 52.
        this.thumbScale = this.scale * this.thumbPercent / 100;

        // Order matters: the thumbnail size and text bounds both read pageMargin and gap, and
        // updateTextBounds also reads the preview height.
        computeMargins();
        updateThumbnailSize(); // thumbnail position depended to margin
        updateTextBounds();
    }

    private void computeMargins() {
        // calculate basic metrics
        this.pageMargin = this.pointsPerInch * this.scale / 100;
        // The margin is one inch at the current scale and the gap a third of it: scale 100 gives
        // 72 and 24, scale 150 gives 108 and 36.
        this.gap = 1 * this.pageMargin / 3;
    }

    private void updateThumbnailSize()
    {
        // the top side of note's thumbnail
        previewBounds = new Rectangle(0, 0, 1, 1);

        // the size of the preview thumbnail
        previewBounds.width = this.getThumbnailSize(document.getPageSetup().getPageSize()).width;
        previewBounds.height = this.getThumbnailSize(document.getPageSetup().getPageSize()).height;
    }


    /**
     * Calculates the bdunds of the note text from its preview thumbnail bounds
     * and the scale factor.
     */
    private void updateTextBounds() {
        // the top side of note text
        int textX = pageMargin;
        // The text area starts a gap below the preview and fills the rest of the page down to the
        // bottom margin. Its height is the page height minus the preview height, two margins and
        // the gap.
        int textY = pageMargin + previewBounds.height + gap;

        // the size of note text
        Dimension scaledNoteSize = getScaledNoteSize();
        int width = scaledNoteSize.width - (pageMargin * 2);
        int height = scaledNoteSize.height - previewBounds.height - 2 * pageMargin
                - gap;

        textBounds.x = textX;
        textBounds.y = textY;
        textBounds.width = width;
        textBounds.height = height;
    }


    /**
     * Show the empty note view and update the thumbnail percentage for the
     * page orientation.
     */
    public void showEmptyNote()
    {
        this.currentNote = this.emptyNote;
        updateOrientation();
    }


    /*
     * (non-Javadoc)
     *
     * @see com.tf.showviewer.documentview.DocumentViewBase#reset()
     */
    public void reset()
    {
        super.reset();

        // Clearing loaded makes the next loadNotes rebuild every view.
        loaded = false;
        noteViews.clear();
        currentNote = emptyNote;
    }


    /*
     * Update the thumbnail percentage according to the page orientation.
     */
    private void updateOrientation()
    {
        // A square page counts as landscape.
        boolean isPortrait = document.getPageSetup().getPageSize().width >= document.getPageSetup().getPageSize().height ? false
                : true;

        if (isPortrait)
            this.thumbPercent = 35;
        else
            this.thumbPercent = 50;
    }

    /*
     * ==================================================================== Event
     * handlers
     * ====================================================================
     */
    /*
     * (non-Javadoc)
     *
     * @see com.tf.show.documentview.ClipboardHandler#cut()
     */
    public void cut()
    {}


    /*
     * (non-Javadoc)
     *
     * @see com.tf.show.documentview.ClipboardHandler#canPaste()
     */
    public boolean canPaste()
    {
        return false;
    }


    /*
     * (non-Javadoc)
     *
     * @see com.tf.show.documentview.ClipboardHandler#paste(java.awt.datatransfer.Transferable)
     */
    public void paste(Transferable transferable)
    {}


    /*
     * (non-Javadoc)
     *
     * @see com.tf.show.documentview.ClipboardHandler#copy()
     */
    public void copy()
    {}


    /*
     * (non-Javadoc)
     *
     * @see com.tf.show.documentview.ClipboardHandler#selectAll()
     */
    public void selectAll()
    {}


    /*
     * (non-Javadoc)
     *
     * @see com.tf.show.documentview.ClipboardHandler#delete()
     */
    public void delete()
    {}


    /*
     * (non-Javadoc)
     *
     * @see com.tf.show.documentview.ClipboardHandler#duplicate()
     */
    public void duplicate()
    {}


    /*
     * ==================================================================== Mouse
     * Listener support ====================================================================
     */
    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e)
    {
        // A left press while the empty note is shown inserts a new slide.
        if (isEmptyNoteSelected() && SwingUtilities.isLeftMouseButton(e))
            ShowCommands.insertNewSlide((ShowAppHost)viewManager.getAppHost());
    }

    public void mouseReleased(MouseEvent e){}

    
    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e)
    {}


    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e)
    {
        // Any click count of two or more counts, so triple clicks also trigger the preview action.
        if (e.getClickCount() >= 2)
        {
            handleDoubleClick(e.getPoint());
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e)
    {}


    /*
     * Installs the mouse wheel listener.
     */
    public void addWheelSupport()
    {
        if (wheelListener == null)
            wheelListener = new NoteWheelListener(documentPane);
        addMouseWheelListener(wheelListener);
    }


    public void removeWheelSupport()
    {
        removeMouseWheelListener(wheelListener);
        System.gc();
    }


    public ActionMap getHostActionMap()
    {
        return viewManager.getAppHost().getCommandActionMap();
    }


    /*
     * ==================================================================== Listener
     * handler for Component event
     * ====================================================================
     */
    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
     */
    public void componentResized(ComponentEvent e)
    {
    }


    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
     */
    public void componentShown(ComponentEvent e)
    {}


    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
     */
    public void componentHidden(ComponentEvent e)
    {}


    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
     */
    public void componentMoved(ComponentEvent e)
    {}


    /*
     * Update this document view if the document view is active now.
     */
    public void updateIfActive()
    {
        if (document == null)
            return;

        if (isActive())
            viewManager.activateView(this);

        if (documentPane != null)
        {
            updateOrigin();
            documentPane.refreshLayout();
        }
    }

    public Vector getNoteList() {
        return noteViews;
    }

    public void onNoteInserted(FilterEvent e)
    {
        Slide slide = e.getSlide();
        PageView currentNoteView = null;
        int slideIdx = e.getIndex();

        if (slide.isMaster())
            return;

        // Mirrors the slide-inserted case of onDocumentChange, without its slide-count check, and
        // also refreshes the scroll bars.
        if(slideIdx == -1)
            return;

        currentNoteView = new PageView(slide, this, this, false);
        noteViews.insertElementAt(currentNoteView, slideIdx);
        currentNoteView = null;

        documentPane.updatePageLayout();
        documentPane.updateScrollBars();
    }

    public void onNoteRemoved(FilterEvent e)
    {
    }
}
