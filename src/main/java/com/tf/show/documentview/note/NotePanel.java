/*
 * Lays out a note canvas with scroll bars, a zoom control and a page label, and keeps the vertical
 * scroll bar in step with the slide views stacked on the canvas. updatePageLayout gives each slide
 * view a start and end Y and sets contentHeight; updateScrollBars then reads those values to set
 * both bar ranges, so refreshLayout runs them in that order. While slides are shown continuously,
 * adjustmentValueChanged maps the scroll value to a page, snaps the view at page edges and makes
 * that page current. pageOffset, the distance of the view's top from the current page's start, is
 * shared by the scroll handler and updateScrollBars.
 */
package com.tf.show.documentview.note;

import com.tf.common.control.border.PanelBorder;
import com.tf.showviewer.action.ShowAcceleratorKeyFactory;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.ui.PageLabel;
import com.tf.showviewer.ui.ShowScrollBar;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.ui.ZoomControl;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.ValueConverter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class NotePanel extends JPanel
    implements LayoutManager, MouseListener, MouseMotionListener, AdjustmentListener
{

    private NoteView canvas;
    private JScrollBar horizontalBar;
    private JScrollBar verticalBar;
    private ZoomControl zoomControl;
    private PageLabel pageLabel;
    private ShowViewerUi host;
    /**
     * Vertical scroll step. It is recomputed from page heights and used as the bar's block
     * increment, with a tenth of it as the unit increment.
     */
    private int pageSpacing;
    /**
     * Sum of all page heights from updatePageLayout, used as the vertical bar's maximum.
     */
    private int contentHeight;
    protected int lastVisibleAmount;
    protected int lastScrollValue;
    protected int pageOffset;
    protected int scrollDirection;
    protected Dimension lastSize;

    public NotePanel(ShowViewerUi showviewerui)
    {
        pageSpacing = 50;
        lastVisibleAmount = -1;
        // Sentinel far below any real value, so the first vertical scroll event counts as moving
        // down.
        lastScrollValue = -100000;
        pageOffset = 0;
        // 1 means scrolling down and -1 up. An event with an unchanged value keeps the previous
        // direction.
        scrollDirection = 1;
        // Starts at 0 by 0, so the first real layout always counts as a resize and notifies the
        // canvas.
        lastSize = new Dimension(0, 0);
        
        host = showviewerui;
        canvas = new NoteView(this, showviewerui);
        showviewerui.setNoteView(canvas);
        // At this point the canvas has not been laid out, so its size is 0 by 0 and the page
        // height is the scaled slide height plus both margins.
        pageSpacing = computePageHeight(canvas.getMainSlideView());
        horizontalBar = new ShowScrollBar(0);
        verticalBar = new ShowScrollBar(1);
        // The vertical bar gets two mouse listeners: this adapter for the drag point, and the
        // panel itself through addListeners for focus.
        verticalBar.addMouseListener(new NoteMouseAdapter(this)) ;
        zoomControl = new ZoomControl(showviewerui.getActionManager());
        pageLabel = new PageLabel(showviewerui.getActionManager());
        setLayout(this);
        add(canvas);
        add(horizontalBar);
        add(verticalBar);
        add(zoomControl);
        add(pageLabel);
        showviewerui.setPageLabel(pageLabel);
        horizontalBar.setUnitIncrement(50);
        horizontalBar.setBlockIncrement(100);
        verticalBar.setUnitIncrement(pageSpacing);
        setBorder(new PanelBorder());
        setBackground(AppLog.PANEL_BACKGROUND);
        registerKeyBindings();
        addListeners();
    }
    
    protected void registerKeyBindings()
    {
        // Binds the same six action ids in the focused (default), ancestor-of-focused (1) and
        // in-focused-window (2) input maps. Each keystroke maps to an Integer key, and the action
        // map resolves that key to the host's action of the same id.
        getInputMap().put(ShowAcceleratorKeyFactory.getKeyStroke(183), new Integer(183));
        getInputMap().put(ShowAcceleratorKeyFactory.getKeyStroke(184), new Integer(184));
        getInputMap().put(ShowAcceleratorKeyFactory.getKeyStroke(185), new Integer(185));
        getInputMap().put(ShowAcceleratorKeyFactory.getKeyStroke(186), new Integer(186));
        getInputMap().put(ShowAcceleratorKeyFactory.getKeyStroke(187), new Integer(187));
        getInputMap().put(ShowAcceleratorKeyFactory.getKeyStroke(188), new Integer(188));
        getInputMap(2).put(ShowAcceleratorKeyFactory.getKeyStroke(183), new Integer(183));
        getInputMap(2).put(ShowAcceleratorKeyFactory.getKeyStroke(184), new Integer(184));
        getInputMap(2).put(ShowAcceleratorKeyFactory.getKeyStroke(185), new Integer(185));
        getInputMap(2).put(ShowAcceleratorKeyFactory.getKeyStroke(186), new Integer(186));
        getInputMap(2).put(ShowAcceleratorKeyFactory.getKeyStroke(187), new Integer(187));
        getInputMap(2).put(ShowAcceleratorKeyFactory.getKeyStroke(188), new Integer(188));
        getInputMap(1).put(ShowAcceleratorKeyFactory.getKeyStroke(183), new Integer(183));
        getInputMap(1).put(ShowAcceleratorKeyFactory.getKeyStroke(184), new Integer(184));
        getInputMap(1).put(ShowAcceleratorKeyFactory.getKeyStroke(185), new Integer(185));
        getInputMap(1).put(ShowAcceleratorKeyFactory.getKeyStroke(186), new Integer(186));
        getInputMap(1).put(ShowAcceleratorKeyFactory.getKeyStroke(187), new Integer(187));
        getInputMap(1).put(ShowAcceleratorKeyFactory.getKeyStroke(188), new Integer(188));
        getActionMap().put(new Integer(183), host.getActionManager().getAction(183));
        getActionMap().put(new Integer(184), host.getActionManager().getAction(184));
        getActionMap().put(new Integer(185), host.getActionManager().getAction(185));
        getActionMap().put(new Integer(186), host.getActionManager().getAction(186));
        getActionMap().put(new Integer(187), host.getActionManager().getAction(187));
        getActionMap().put(new Integer(188), host.getActionManager().getAction(188));
    }

    public void addListeners()
    {
        canvas.addMouseListener(this);
        canvas.addMouseMotionListener(this);
        horizontalBar.addAdjustmentListener(this);
        verticalBar.addAdjustmentListener(this);
        verticalBar.addMouseListener(this) ;
    }

    public void focusCanvas()
    {
        // Activates the canvas before asking for focus, so key bindings reach the active view.
        canvas.activate();
        canvas.requestFocus();
    }
    
    public void updateScrollBars()
    {
        // Horizontal range: the canvas rectangle widened by the content bounds, which are shifted
        // by the canvas origin.
        Dimension dimension = canvas.getSize();
        Rectangle rectangle = new Rectangle(0, 0, dimension.width, dimension.height);
        Rectangle rectangle1 = canvas.getContentBounds();
        rectangle1.x += canvas.getOriginX();
        rectangle1.y += canvas.getOriginY();
        rectangle.add(rectangle1);
        int zoom = canvas.getZoom();
        int scrollWidth = dimension.width;
        // Keeps a right margin of scale(zoom, 200) past the content. For example, with canvas
        // width 800, content right edge 700 and a margin of 150, the gap of 100 is smaller than
        // 150, so the scroll width becomes 850.
        if(dimension.width - (rectangle1.x + rectangle1.width) < ValueConverter.scale(zoom, 200))
            scrollWidth = rectangle1.x + rectangle1.width + ValueConverter.scale(zoom, 200);
        else
            scrollWidth = rectangle.x + rectangle.width;
        // Clamps the current horizontal value to the range from the union's left edge to scroll
        // width minus view width, so a shrink cannot leave the bar past its end.
        int hValue = java.lang.Math.max(rectangle.x, java.lang.Math.min((scrollWidth + 0) - dimension.width, horizontalBar.getValue()));
        horizontalBar.setValues(hValue, dimension.width, rectangle.x, scrollWidth + 0);
        int viewHeight = dimension.height;
        int totalHeight = contentHeight;
        verticalBar.setBlockIncrement(pageSpacing);
        verticalBar.setUnitIncrement(pageSpacing / 10);
        int vValue = hValue;
        SlideView slideview = canvas.getCurrentSlideView();
        if(slideview == null)
            return;
        // A view whose start and end Y are both 0 has not been placed by updatePageLayout yet, so
        // the vertical bar is left alone.
        if(slideview.getStartY() == 0 && slideview.getEndY() == 0)
            return;
        if(slideview.getEndY() > slideview.getStartY())
        {
            if(slideview.getEndY() - slideview.getStartY() > viewHeight)
            {
                // When the page is taller than the view, pageOffset is clamped so the view cannot
                // run past the page end. For example, with start 1000, end 2000, view 600 and
                // offset 500, 500 + 600 exceeds 1000, so the offset becomes 400. A page that fits
                // resets the offset to 0.
                if((slideview.getStartY() + pageOffset) - slideview.getStartY() + viewHeight > slideview.getEndY() - slideview.getStartY())
                    pageOffset = slideview.getEndY() - viewHeight - slideview.getStartY();
            } else
            {
                pageOffset = 0;
            }
            vValue = slideview.getStartY() + pageOffset;
        }
        // In slide list mode the vertical bar is not updated here.
        if(host.isSlideListMode())
            return;
        else
        {
            verticalBar.setValues(vValue, viewHeight, 0, totalHeight);
            return;
        }
    }

    
    public void updatePageLayout() {
        int vPos = 0;        
        // Single slide mode holds one page, so the content height is that page's height.
        if(canvas.isSingleSlideMode()) {
            pageSpacing = computePageHeight(canvas.getMainSlideView());
            vPos = 0;
            vPos = pageSpacing;
        } else {
            Vector slideViews = canvas.getSlideViews();
            int pageNumber = 0;

            // Stacks pages top to bottom. With heights 700 and 900 the ranges are 0 to 700 and 700
            // to 1600, and contentHeight becomes 1600. Here pageNumber holds the page's start Y,
            // not an index.
            for(int i = 0; i < slideViews.size(); i++)
            {
                SlideView slideview = (SlideView)slideViews.elementAt(i);
                pageNumber = vPos;
                int pageHeight = computePageHeight(slideview);
                // pageSpacing carries over from earlier calls, so in this loop it can only shrink,
                // unless it reaches zero or less and is reset from the main view.
                pageSpacing = java.lang.Math.min(pageSpacing, pageHeight);
                // fall back to the page height of the main slide view
                if (pageSpacing <= 0 ) {
                    pageSpacing = computePageHeight(canvas.getMainSlideView());                
                }
                vPos += pageHeight;
                slideview.setStartY(pageNumber);
                slideview.setEndY(vPos);
            }
        }
        contentHeight = vPos;
    }

    
    /**
     * A page is at least as tall as the canvas, or taller when the scaled slide plus a scaled
     * margin of 200 above and below needs more. For example, canvas 600, slide 500 and margin 50
     * give 600; a slide of 520 gives 620.
     */
    private int computePageHeight(SlideView slideview) {
        int pageHeight = 0;
        int zoomLevel = canvas.getZoom();
        Dimension dimension = canvas.getSize();
        Rectangle rect = new Rectangle(0, 0, dimension.width, dimension.height);
        Rectangle rect2 = new Rectangle(0, 0, slideview.getSlideSize().width, slideview.getSlideSize().height);
        
        rect2.setBounds(ValueConverter.scaleRect(zoomLevel, rect2));
        int border = ValueConverter.scale(zoomLevel, 200);
        
        if (rect.height >= rect2.height + border * 2) {
            pageHeight = rect.height;
        } else {
            pageHeight = rect2.height + border * 2;
        }
        return pageHeight;
    }

    /**
     * Finds the first page whose start Y is at most the value and whose end Y is above it. The
     * last page also accepts a value equal to its end, so the bar's maximum still maps to a page.
     * If nothing matches, the document's current slide index is used.
     */
    private int findPageIndex(int value){
        int pageNumber = -1;
        int vValue = value; 
        Vector slideViews = canvas.getSlideViews();
        SlideView slideview;
        for(int i = 0; i < slideViews.size(); i++)
        {
            slideview = (SlideView)slideViews.elementAt(i);
            if(vValue >= slideview.getStartY() && vValue < slideview.getEndY())
            {
                pageNumber = i;
                break;
            }
            if(i == slideViews.size() - 1)
                if(vValue >= slideview.getStartY() && vValue <= slideview.getEndY())
                    pageNumber = i;
        }
        if(pageNumber == -1)
            pageNumber = host.getDocument().getCurrentSlideIndex();
        return pageNumber;
    }
    public void adjustmentValueChanged(AdjustmentEvent adjustmentevent)
    {
        if(adjustmentevent.getSource() == horizontalBar)
        {
            // Horizontal moves are applied only once a drag ends; intermediate thumb positions are
            // skipped.
            if(horizontalBar.getModel().getValueIsAdjusting())
                return;
            canvas.setHorizontalOffset(horizontalBar.getValue());
            canvas.repaint();
        } else
        if(adjustmentevent.getSource() == verticalBar)
        {
            // Page-aware scrolling applies only with several slides shown and a view mode other
            // than 1. Otherwise the bar value is used directly as the canvas offset.
            if(!canvas.isSingleSlideMode() && host.getDocument().getViewMode() != 1)
            {
                int vValue = verticalBar.getValue();
                if(vValue > lastScrollValue)
                    scrollDirection = 1;
                else
                if(vValue < lastScrollValue)
                    scrollDirection = -1;
                int pageNumber = 0;
                pageNumber = findPageIndex(vValue);
                if(pageNumber == -1)
                    return;
                int top = 0;
                int bottom = 0;
                int visibleAmount = 0;
                SlideView slideview = null;
                Slide slide = null;
                slideview = canvas.getSlideView(pageNumber);
                if(slideview == null)
                {
                    AppLog.log(AppLog.getLogger(), "slideView is null");
                    AppLog.log(AppLog.getLogger(), (new StringBuilder()).append("vValue : ").append(vValue).toString());
                    AppLog.log(AppLog.getLogger(), (new StringBuilder()).append("pageNumber : ").append(pageNumber).toString());
                    return;
                }
                top = slideview.getStartY();
                bottom = slideview.getEndY();
                visibleAmount = verticalBar.getVisibleAmount();
                // During a thumb drag only the page is shown. When moving down with the view
                // bottom past the page end, the next page is shown.
                if(verticalBar.getModel().getValueIsAdjusting())
                {
                    int targetPage = pageNumber;
                    if(scrollDirection == 1 && (vValue + visibleAmount) - bottom > 0)
                        targetPage++;
                    canvas.showPage(targetPage);
                    lastScrollValue = verticalBar.getValue();
                    return;
                }
                if(scrollDirection == 1)
                {
                    // Moving down, a view that still fits in the page just scrolls inside it. Once
                    // it crosses the page end, the bar snaps to that end, which is the next page's
                    // start.
                    if((vValue + visibleAmount) - bottom <= 0)
                    {
                        pageOffset = (vValue - top) + 0;
                        canvas.setVerticalOffset(pageOffset);
                    } else
                    {
                        pageOffset = 0;
                        // lastScrollValue is set before setValue, so the event that setValue fires
                        // sees an unchanged value and keeps the current direction.
                        lastScrollValue = bottom;
                        verticalBar.setValue(bottom);
                        return;
                    }
                } else
                if((vValue + visibleAmount) - bottom > 0)
                {
                    pageOffset = (bottom - visibleAmount) - top;
                    lastScrollValue = top + pageOffset;
                    verticalBar.setValue(top + pageOffset);
                    return;
                } else
                {
                    pageOffset = (vValue - top) + 0;
                    canvas.setVerticalOffset(pageOffset);
                }
                Slide slide2 = null;
                slide2 = host.getCurrentSlide();
                slide = null;
                // The slide comes from the slide list in list mode, otherwise from the document by
                // index.
                if(host.isSlideListMode())
                    slide = (Slide)host.getDocument().getSlideList().get(pageNumber);
                else
                    slide = host.getDocument().getSlide(pageNumber);
                boolean flag = false;
                if(slide2 != slide)
                {
                    flag = true;
                    host.setCurrentSlide(this, slide);
                }
                // Repaints only if the value or the visible amount changed, the canvas is the
                // active view and the current slide was not just switched.
                if((adjustmentevent.getValue() != lastScrollValue || verticalBar.getVisibleAmount() != lastVisibleAmount) && host.getActiveView() == canvas && !flag)
                    canvas.repaint();
                lastScrollValue = verticalBar.getValue();
                lastVisibleAmount = verticalBar.getVisibleAmount();
            } else
            {
                if(verticalBar.getModel().getValueIsAdjusting())
                    return;
                // Outside page-aware mode, pageOffset mirrors the raw bar value.
                canvas.setVerticalOffset(verticalBar.getValue());
                pageOffset = verticalBar.getValue();
                canvas.repaint();
            }
        }
    }

    public void refreshLayout()
    {
        // Page start and end Y values and contentHeight have to exist before updateScrollBars
        // reads them.
        updatePageLayout();
        updateScrollBars();
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        requestFocus();
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
    }

    public void mouseExited(MouseEvent mouseevent)
    {
    }

    public void mouseDragged(MouseEvent mouseevent)
    {
    }

    public void mouseMoved(MouseEvent mouseevent)
    {
    }

    public void layoutContainer(Container container)
    {
        Dimension dimension = container.getSize();
        // Fixed 17 pixel bar thickness. The vertical bar stops 34 pixels short so the zoom control
        // fits between it and the horizontal bar, and the page label takes the first 68 pixels of
        // the bottom strip.
        int barWidth = 17;
        int barHeight = 17;
        canvas.setBounds(0, 0, dimension.width - barWidth, dimension.height - barHeight);
        verticalBar.setVisible(true);
        verticalBar.setBounds(dimension.width - barWidth, 0, barWidth, dimension.height - barHeight - 34);
        horizontalBar.setVisible(true);
        horizontalBar.setBounds(68, dimension.height - barHeight, dimension.width - 68, barHeight);
        pageLabel.setBounds(0, dimension.height - barHeight, 68, barHeight);
        zoomControl.setBounds(dimension.width - barWidth, dimension.height - barHeight - 34, barWidth, 34);
        // getSize returns a new Dimension, so the stored size is not changed by later layouts, and
        // handleResize runs only when the size really differs.
        if(!lastSize.equals(dimension))
        {
            canvas.handleResize();
            lastSize = dimension;
        }
    }

    public void addLayoutComponent(String s, Component component)
    {
    }

    public Dimension minimumLayoutSize(Container container)
    {
        // Fixed minimum and preferred sizes; the parent decides the actual size, and
        // layoutContainer fills it.
        return new Dimension(10, 10);
    }

    public Dimension preferredLayoutSize(Container container)
    {
        return new Dimension(10, 10);
    }

    public void removeLayoutComponent(Component component)
    {
    }

    public NoteView getCanvas()
    {
        return canvas;
    }

    public JScrollBar getVerticalScrollBar()
    {
        return verticalBar;
    }

    /**
     * Static accessors that give NoteMouseAdapter access to the private bar and canvas.
     */
    static JScrollBar getVerticalBarOf(NotePanel panel)
    {
        return panel.verticalBar;
    }

    static NoteView getCanvasOf(NotePanel panel)
    {
        return panel.canvas;
    }

}
