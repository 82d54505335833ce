/*
 * Edits one slide at a time in a Swing component. It keeps the shown slide view, or an empty view
 * when there are no slides, and handles document events by switching slides, laying text out again
 * and repainting. As the drawing host it supplies the drawing handler, default anchors, the format
 * dialog and context menus. Typing a printable key on a single selected text-capable shape or
 * table attaches a text box when needed, activates its text handle and inserts the character.
 * Clipboard and edit commands are passed to EditorCommand rather than run here, and while painting
 * is suspended the damaged areas are gathered in dirtyClip instead of drawn.
 */
package com.tf.show.documentview.editor;

import com.tf.common.control.ContextPopup;
import com.tf.common.swing.SwingEvents;
import com.tf.drawing.Drawing;
import com.tf.drawing.DrawingComponentHost;
import com.tf.drawing.DrawingComponentSupport;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingMouseEvent;
import com.tf.drawing.DrawingView;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangleAnchor;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeAnchor;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeView;
import com.tf.drawing.SlideBridge;
import com.tf.drawing.TextFormat;
import com.tf.drawing.TextHandle;
import com.tf.drawing.TextShape;
import com.tf.drawing.TextShapeView;
import com.tf.drawing.action.DrawingActions;
import com.tf.drawing.handler.DrawingEvent;
import com.tf.drawing.handler.DrawingHandler;
import com.tf.drawing.ui.DrawingUi;
import com.tf.drawing.ui.dlg.FormatDialog;
import com.tf.drawing.undo.UndoSupport;
import com.tf.drawing.util.DrawingUtils;
import com.tf.drawing.util.ShapeTypes;
import com.tf.drawing.util.ViewUtil;
import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.common.ShowTransferable;
import com.tf.show.documentview.ClipboardHandler;
import com.tf.show.documentview.editor.drawingcontrol.CursorHandler;
import com.tf.show.documentview.editor.drawingcontrol.HandlerFactory;
import com.tf.show.documentview.editor.drawingcontrol.TableEditActions;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.slideview.EmptySlideView;
import com.tf.show.table.HitGridView;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.show.ui.FormatPositionPanel;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.ui.SlideEditorView;
import com.tf.show.util.SelectionUtil;
import com.tf.show.util.ShapeListUtils;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentEvent;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.TextFrameModel;
import com.tf.showviewer.documentview.editor.DocumentEditor;
import com.tf.showviewer.documentview.editor.MouseWheelZoomAdapter;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.text.InsertCharAction;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.TextDocument;
import com.tf.showviewer.text.TextEditor;
import com.tf.showviewer.text.TextStyles;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.ShapeChecks;
import com.tf.showviewer.util.ValueConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Editor of Slide's One Document
 */
public class SlideDocumentEditor extends DocumentEditor implements DrawingComponentHost, ClipboardHandler, KeyListener {

  /**
   * Built on the first showFormatDialog(true) and reused afterwards, even after a hide has
   * disposed it.
   */
  private FormatDialog formatDialog;
  /**
   * Assigned only at the end of the constructor, so it is null during the install calls before
   * that; onDocumentEvent updates it when the shown slide changes.
   */
  private DrawingModel drawingModel;
  /**
   * Built lazily by getDrawingHandler, because initMouseDrawing needs the handler while the
   * constructor is still running.
   */
  private HandlerFactory drawingControl;

  public SlideDocumentEditor(SlideEditorContainer container, ShowViewerUi ui) {
    super(container, ui);

    // Runs before the actions are installed; it reaches the handler through getDrawingHandler,
    // which creates it.
    initMouseDrawing();

    DrawingActions.installActions(this);
    // With the application's command map as parent, a key the drawing actions do not bind falls
    // back to the application command, while local actions take precedence.
    getActionMap().setParent(getSharedActionMap());
    DrawingActions.installKeyBindings(getInputMap());
    DrawingComponentSupport.install(this);

    TableEditActions.installShiftArrowKeys(this);
    
    drawingModel = new DrawingModel(1);
  }
  
  public DrawingModel getDrawingModel() {
    return drawingModel;
  }
  
  protected void installListeners() {
    super.installListeners();
    // The editor listens to its own key events so that keyTyped can start text editing on the
    // selection.
    addKeyListener(this);
  }
  
  protected void initSlideViews() {
    // The editor starts on the empty view in passive mode until a slide is shown.
    emptySlideView = new EmptySlideView(null, this, this);
    slideView = emptySlideView;
    updateSlideViews();
    currentMode = modePassive;
  }
  
  /**
   * Sets the event dispatcher, the mouse motion listener and the cursor handler
   * of the drawing handler.
   */
  private void initMouseDrawing() {
    // The handler shares the pane's event dispatcher, the same one keyTyped dispatches its
    // DrawingEvent to.
    getDrawingHandler().setEventDispatcher(getSlideEditor().getEventDispatcher());
    CursorHandler cursorHandler = new CursorHandler(this);
    // One CursorHandler both follows mouse motion on this component and serves as the handler's
    // cursor handler.
    addMouseMotionListener(cursorHandler);
    getDrawingHandler().setHost(this);
    getDrawingHandler().getSelectionHandler().setEnabled(true);
    getDrawingHandler().setCursorHandler(cursorHandler);
  }
  
  
  /**
   * Creates slide view
   * 
   * @param slide
   * @return slide view
   */
  protected SlideView createSlideView(Slide slide) {
    return new EditSlideView(slide, this, this);
  }

  
  /**
   * A null result from lookupSlideView is passed on as null, and the caller decides what to show;
   * views made by createSlideView are EditSlideViews, so the cast holds for them.
   */
  private EditSlideView findSlideView(Slide slide) {
    SlideView sv = lookupSlideView(slide);
    if (sv == null) {
      return null;
    }
    return (EditSlideView)sv;
  }
  
  /**
   * Sets view mode of the editor.
   * 
   * @param mode 0 for the passive mode, 4 for the text mode
   */
  public void setViewMode(int mode) {
    // delete previous group selection.
    if (slideView != null) {
      // Before switching, each shape on the current slide is deselected and any active text handle
      // is turned off, so no selection or open editor carries into the new mode.
      Slide sh = getSlideView().getSlide();
      if (sh != null) {
        IShapeList shapeList = sh.getShapes();
        for (int i = 0; i < shapeList.size(); i++) {
          Shape2 shape = shapeList.get(i);
          shape.setSelected(false);
          ShapeView shapeView = slideView.getShapeView(shape);
          TextHandle handle = shapeView.getTextHandle();
          if (handle != null && handle.isActive()) {
            handle.setActive(false);
          }
        }
      }
      
    }
    
    Slide slide = null;
    // In mode 0 with no current slide, the empty view is used only when the document has no
    // slides; otherwise the view stays as it was. Any mode other than 0 or 4 leaves the view
    // unchanged and slide null.
    if (mode == 0) {
      currentMode = modePassive;
      slide = document.getCurrentSlide();
      if (slide == null) {
        if (document.getSlideCount() == 0) {
          slideView = emptySlideView;
        }
      } else {
        slideView = findSlideView(slide);
      }
    } else if (mode == 4) {
      currentMode = modeText;
      slide = getShowDocument().getActiveSlide();
      slideView = findSlideView(slide);
    }
    
    removeSelection();

    setCurrentIndex(document.indexOf(slide));
        
    releaseDrawing();

    refreshView();

    // In the passive mode the update is deferred.
    if (mode == 0) {
      // ShapeRefresher runs later on the event thread, after this call has returned and the
      // repaint below has been queued.
      postDeferredUpdate();
    }

    repaint();
    fireViewChanged();
  }
  
  
  /**
   * While painting is suspended, the dirty clip is collected instead of painting.
   * 
   * When a text box is being edited, the clip is adjusted so that the editing
   * text is not painted over by the slide image.
   */
  public void paintComponent(Graphics g) {
    // A positive count means painting is suspended, and each skipped clip is merged into
    // dirtyClip: clips (0,0,10,10) then (20,0,10,10) give dirtyClip (0,0,30,10).
    int isp = getPaintSuspendCount();
    if (isp > 0) {
      Rectangle clip = g.getClip().getBounds();
      if (dirtyClip == null) {
        dirtyClip = new Rectangle(clip);
      } else {
        dirtyClip.add(clip);
      }
      return;
    }
    
    // if the text editor's text box is on the slide, don't paint the slide image on the clip.
    Shape clip = g.getClip();
    // While a visible text editor is open there are three cases. For an auto-fit shape the clip
    // grows to the current clip plus the root shape's outline and handle area, so growing text and
    // its handles get repainted. For a shape inside a table the component bounds become the clip.
    // Otherwise painting is skipped when the editor component covers the whole clip.
    TextBoxController textEditor = getActiveTextEditor();
    if (textEditor != null && textEditor.isTextVisible()) {
      Shape2 shape = textEditor.getDrawing();
      if (shape.getTextProperties().isAutoFit()) {
        Shape2 rootShape = DrawingUtils.getRootShape(shape);
        ShapeView shapeView = slideView.getShapeView(rootShape);
        
        Area a = new Area();
        if (clip != null) {
          a.add(new Area(clip));
        }  
        a.add(new Area(shapeView.getOutline()));
        a.add(shapeView.getHandleArea());

        g.setClip(a);
      } else if (shape.getParent() instanceof TableShape) {
        g.setClip(getBounds());
      } else if (textEditor.getTextEditor().getBounds().contains(clip.getBounds())) {
        return;
      }
    }

    paintEditor(g);
    // The original clip is put back after painting, so the widened or replaced clip does not carry
    // into the debug overlay or later painting with this Graphics.
    if (clip != null) {
      g.setClip(clip);
    }
    if (AppLog.DEBUG_PAINT) {
      // Debug painting overlays a random half-transparent color, so each repaint shows up as a
      // change of color.
      Random random = new Random();
      Color color = new Color(random.nextFloat(), random.nextFloat(), random.nextFloat(), 0.5f);
      g.setColor(color);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
  }

  public void fillBackground(Graphics g, int x, int y, int width, int height) {
    g.setColor(AppLog.BACKGROUND_COLOR);
    g.fillRect(x, y, width, height);
  }

  /**
   * Handles the document events of the slide editor.
   */
  public void onDocumentEvent(DocumentEvent evt) {
    
    // Event types are handled by number: 3 switches the shown slide, 4 calls handleClosed, 5 is
    // ignored, 6 and 8 lay text out again, 9 reacts to drawing events, and any other type goes to
    // the superclass.
    Slide slide = evt.getSlide();
    int slideIndex = evt.getSlideIndex();
    switch (evt.getType()) {
    case 3:
      {
        // A slide whose postscript flag differs from the container's postscript mode is ignored,
        // so only slides of the mode being shown can replace the view.
        if (slide != null) {
          if (slide.isPostscript() && !container.isPostscriptMode()) {
            return;
          }
          if (!slide.isPostscript() && container.isPostscriptMode()) {
            return;
          }
        }
        // The previous view is kept as a fallback when no view is found, and for comparison with
        // the new view after the switch.
        SlideView prevSv = slideView;

        // release before changing the current slide.
        releaseDrawing();
        
        if (slideView != null) {
          slideView.release();
        }

        removeSelection();
        // Index -1 means there is no slide to show, so the empty view is used.
        if (slideIndex == -1) {
          slideView = emptySlideView;
        } else {
          setCurrentIndex(slideIndex);
          slideView = findSlideView(slide);
        }

        
        if (slideView == null) {
          // continue with the previous slide view.
          slideView = prevSv;
        }

        container.getAppHost().updateView();
        getSlideEditorView().updateMatrix();
        getSlideUi().refreshGuides();

        getDrawingHandler().reset();
        
        updateEditorLayout();
        
        documentView.update();
        updateToolBar();

        // A comment page is repainted directly; any other view goes through repaintIfVisible,
        // which schedules the slide renderer only when the editor is showing in mode 0 or 4.
        if (slideView.isCommentPage()) {
          repaint();
        } else {
          repaintIfVisible();
        }
        
        // The drawing model is rebuilt from the new view and its master slide's view only when
        // both old and new views have slides and differ; the old view is then deactivated.
        if (slideView != null && slideView.getSlide() != null 
            && prevSv != null && prevSv.getSlide() != null) {
          
          // Updates the drawing model when the slide changed.
          if (!slideView.equals(prevSv)) {
            drawingModel.update(slideView, lookupSlideView(slideView.getSlide().getMasterSlide()));
            prevSv.deactivate();
          }
        }
      }
      break;
    case 4:
      handleClosed();
      break;
    case 5:
      break;
    case 6:
      // The layout moved the slide's placeholders: their text is laid out in the new frames.
      ViewUtil.relayout(lookupSlideView(slide));
      repaint();
      break;
    case 8:
      // Drawing and text editing are stopped before every page is laid out again.
      releaseDrawing();
      stopEditing();
      // The page size changed: the text of every slide and master is laid out on its new bounds.
      ArrayList pages = new ArrayList(getDocument().getSlides());
      pages.addAll(getDocument().getMasterSlides());
      for (Object page : pages) {
        ViewUtil.relayout(lookupSlideView((Slide) page));
      }
      repaint();
      fireViewChanged();
      break;
    case 9:
      {
        getViewerUi().getAppHost().getEditState().refresh();
        // A document event may carry no drawing event; then only the refresh and repaint below
        // run.
        DrawingEvent slideMouseEvent = evt.getDrawingEvent();
        ShapeList shapes = slideMouseEvent != null ? slideMouseEvent.getShapes() : null;
        if (slideMouseEvent != null) {
          switch (slideMouseEvent.getType()) {
          // Type 1 clears the edit state's selection and paints only the affected shapes at once;
          // types 4 and 5 only clear the selection.
          case 1:
            getSlideEditor().getHost().getEditState().clearSelection();
            repaintShapes(shapes);
            break;
          case 4:
          case 5:
            getSlideEditor().getHost().getEditState().clearSelection();
            break;
          case 8:
            // Type 8 expects every shape in the list to be a TextShape and skips those without a
            // text frame. An auto-fit shape is resized to the bounds of its fitted text, converted
            // back to shape bounds by the view's tool; any other shape keeps its bounds and only
            // updates its text layout.
            for (int j = 0; j < shapes.size(); j++) {
              TextShape shape = (TextShape)shapes.get(j);
              if (shape.getTextFrame() == null) {
                continue;
              }
              
              ShapeView shapeView = (TextShapeView)slideView.getShapeView(shape);
              if (shape.getTextProperties().isAutoFit()) {
                DrawingView shapeTool = shapeView.getTool();
                shape.setBounds( shapeTool.toShapeBounds(shape, shapeView.getTextHandle().fitText(shapeTool.getTextBounds(shape), true)) );
              } else{
                shapeView.getTextHandle().updateLayout();
              }
            }
            break;
          default:
            break;
          }
          // When a drawing event is present, the slide is refreshed and repainted only if the
          // event asks for a refresh.
          if (!evt.isRefreshRequired()) {
            return;
          }
        }
        
        releaseDrawing();
        
        refreshSlide(slide);

        repaint();
        fireViewChanged();
        break;
      }
    default:
      super.onDocumentEvent(evt);
    }
  }

  /* Enables mouse drawing and its mouse wheel zoom */
  public void enableWheelZoom() {
    // The adapter is created once and reused, and registered once however often this is called.
    if(wheelZoomAdapter == null){
      wheelZoomAdapter = new MouseWheelZoomAdapter(documentView);
    }
    this.removeMouseWheelListener(wheelZoomAdapter);
    this.addMouseWheelListener(wheelZoomAdapter);
  }
  /* Disables mouse drawing and its mouse wheel zoom */
  public void disableWheelZoom() {
    // Swing ignores removal of a null or unregistered listener, so this can run even before
    // enableWheelZoom has created the adapter.
    this.removeMouseWheelListener(wheelZoomAdapter);
      
    // finish previous mouse drawing mode
    releaseSlideView();
    getDrawingHandler().reset();
  }
  
  
  public int getSlideIndex() {
    int index = 0;
    // The empty view reports 0; any other view reports the selection type that SelectionUtil
    // computes.
    if (slideView != emptySlideView) {
      index = SelectionUtil.getSelectionType(slideView);
    }
    return index;
  }
  
  public ShapeList getShapeList() {
    // Only the selected shapes of the shown slide are returned, not all of its shapes.
    return slideView.getSlide().getShapes().getSelection();
  }
  
  public ShowDocumentPane getSlideEditor() {
    return (ShowDocumentPane)getViewerUi();
  }

  public EditSlideView getSlideView() {
    return (EditSlideView) slideView;
  }

  public void disposeEditor() {
    releaseSlideView();
    super.disposeEditor();
  }


  public void releaseSlideView() {
    if (slideView == null) {
      return;
    }
    slideView.release();
  }
  
  public void showPopupMenu(MouseEvent evt, int type) {
    // The event's source must be a JComponent; it is the component the popup is placed against.
    showContextMenu(type, evt, (JComponent) evt.getSource());
  }

  /**
   * Shows context menu
   * 
   * @param menuType
   * @param evt
   * @param source
   */
  public void showContextMenu(int menuType, MouseEvent evt, JComponent source) {
    // Only a platform popup trigger opens the menu; other mouse events have no effect here.
    if (SwingEvents.isPopupTrigger(evt)) {
      // create a context popup
      ContextPopup popup = getSlideEditor().createContextPopup(menuType, this);
      // The popup is placed at the mouse point as adjusted by getPopupLocation for the source
      // component. Focus is requested later on the event thread, after the popup has become
      // visible.
      popup.setLocation(AppLog.getPopupLocation(popup, new Point(evt.getPoint()), source));
      
      // show it
      popup.setVisible(true);
      
      // request focus of the context popup
      SwingUtilities.invokeLater(new FocusRequest(this, popup));
     }
  }
  

  public void cut() {
    // Paste with a transferable and duplicate are enqueued as command objects; the other commands
    // use EditorCommand's submit methods.
    EditorCommand.submitCut(this);
  }
  
  public void paste(Transferable trans) {
    EditorCommand.enqueue(new PasteCommand(this, trans));
  }
  
  public void copy() {
    EditorCommand.submitCopy(this);
  }
  
  public void paste() {
    EditorCommand.submitFormat(this);
  }
  
  public void delete() {
    EditorCommand.submitDelete(this);
  }
  
  public void selectAll() {
    EditorCommand.submitSelectAll(this);
  }
  
  public void duplicate() {
    EditorCommand.enqueue(new DuplicateSelectionAction(this));
  }
  
  public boolean canPaste() {
    // if there are nothing selected, return false;    
    if(document == null) {
      return false;
    }
    // notify the supported flavors
    DataFlavor[] flavors = ShowTransferable.flavors;
    
    // The flavors that ShowTransferable accepts are set before canTransfer is asked, so the answer
    // concerns those flavors.
    getSlideEditor().getTransferSupport().setFlavors(flavors);
    
    boolean isCutCopyAvailable = getSlideEditor().getTransferSupport().canTransfer();
    return isCutCopyAvailable;
  }
  
  public void cancel() {
    // Editing stops first; background slide rendering for the whole render target is cancelled
    // only when the renderer is working for this editor.
    stopEditing();
    if (SlideRenderer.isEditorRendering(this)) {
      SlideRenderer.cancelAll(getSlideEditor().getDocumentProvider().getRenderTarget());
    }
  }

  public void mousePressed(MouseEvent evt) {
    super.mousePressed(evt);
    // The press is consumed after the superclass has handled it, and a left click on the empty
    // editor inserts a new slide.
    evt.consume();
    if (isEmptyEditor() && SwingUtilities.isLeftMouseButton(evt)) {
      ShowCommands.insertNewSlide((ShowAppHost)getSlideEditor().getHost());
    }
  }
  /**
   * The other mouse callbacks do nothing here.
   */
  public void mouseReleased(MouseEvent arg0) {}
  public void mouseClicked(MouseEvent arg0) {}
  public void mouseEntered(MouseEvent arg0) {}
  public void mouseExited(MouseEvent arg0) {}
  public void mouseDragged(MouseEvent arg0) {}
  public void mouseMoved(MouseEvent arg0) {}
  
  /**
   * {@inheritDoc}
   */
  public Drawing getCurrentDrawing() {
    if (slideView == null) {
      return null;
    }
    return slideView.getSlide();
  }
  
  /**
   * {@inheritDoc}
   */
  public DrawingView getDrawingView() {
    return slideView;
  }

  /**
   * {@inheritDoc}
   */
  public DrawingHandler getDrawingHandler() {
    if (drawingControl == null) {
      drawingControl = new HandlerFactory(this);
    }
    return drawingControl;
  }
  
  /**
   * {@inheritDoc}
   */
  public ShapeAnchor getDefaultAnchor(Dimension obj) {
    // The object's size is scaled by 3/4 and converted. If it is wider than tall and wider than
    // the slide, it is fitted to the slide width keeping its ratio; if it is taller than wide and
    // taller than the slide, it is fitted to the slide height. It is then centred. For example, a
    // converted 1200x600 on a 960x540 slide has ratio 2, so w becomes 960, h 480, x 0 and y
    // (540-480)/2 = 30.
    Dimension docSize = slideView.getSlideSize();

    int w = (int) ValueConverter.convert(obj.width * 3 / 4.0, 4, 2);
    int h = (int) ValueConverter.convert(obj.height * 3 / 4.0, 4, 2);
    
    double ratio = (double)w/h;
    
    if (ratio > 1) {
      if (w > docSize.width) {
        w = docSize.width;
        h = (int)Math.round(w/ratio);
      }
    } else if (ratio < 1) {
      if (h > docSize.height) {
        h = docSize.height;
        w = (int)Math.round(h*ratio);
      }
    }

    int x = docSize.width;
    int y = docSize.height;
    // Math.max keeps the origin at 0 when the size still exceeds the slide in the other direction:
    // a converted 1000x600 on 960x540 becomes 960x576, and y = (540-576)/2 = -18 is raised to 0.
    x = Math.max((x - w) / 2, 0);
    y = Math.max((y - h) / 2, 0);

    Rectangle rect = new Rectangle(x, y, w, h);
    
    return new RectangleAnchor(rect);
  }
  
  /**
   * {@inheritDoc}
   */
  public JComponent getDrawingComponent() {
    return this;
  }

  /**
   * {@inheritDoc}
   */
  public boolean isDrawingEnabled() {
    return getSlideUi().isDrawingEnabled();
  }
  
  /**
   * {@inheritDoc}
   */
  public void showFormatDialog(boolean b) {
    // When the selection contains text, only the placeholder title is set and the shapes are not
    // handed to the dialog; otherwise the selected shapes are passed in. Hiding disposes the
    // dialog but keeps the reference, so the next show reuses the same instance.
    if (b) {
      if (formatDialog == null)
        createFormatDialog();

      ShapeList list = getCurrentDrawing().getShapes().getSelection();
      if (ShapeListUtils.containsText(list)) {
        String title = ResourceManager.getString("IDS_DLG_FORMAT_TITLE_PLACEHOLDER");
        formatDialog.setTitle(title);
      } else {
        formatDialog.setShapes(list);
      }
      formatDialog.setLocationRelativeTo(getDrawingComponent());
      
      formatDialog.setHost(this);
    
      formatDialog.setVisible(b);
    } else {
      if (formatDialog != null)
        formatDialog.dispose();
    }
  }

  /**
   * Create a format dialog.
   */
  private void createFormatDialog() {
    // The application host becomes the dialog's owner only when it is a Frame; otherwise null is
    // passed as owner.
    ShowAppHost aph = (ShowAppHost) container.getAppHost();
    Frame owner = null;
    if (aph instanceof Frame) {
      owner = ((Frame) aph);
    }
    this.formatDialog = new FormatDialog(owner,  true);
    formatDialog.initDialog();
    formatDialog.initTabs();
    
    /** Position Panel */
    FormatPositionPanel pp = new FormatPositionPanel(formatDialog);
    formatDialog.addTab(pp.getTabTitle(), pp);
    
    formatDialog.initButtons();
    formatDialog.initLayout();

    formatDialog.setSizeFields(107, 1, 3);
    formatDialog.setScaleFields(43, 2, 3);
    // The hidden and proportion checkboxes start from the editor's stored preferences.
    formatDialog.getHiddenCheckBox().setChecked(getPreferences().getBoolean(4));
    formatDialog.getProportionCheckBox().setChecked(getPreferences().getBoolean(1));
    formatDialog.updateFields();
    formatDialog.finishInit();
  }
  
  
  /**
   * Only keyTyped reacts to keys; pressed and released events are ignored.
   */
  public void keyPressed(KeyEvent e) {
  }
  
  public void keyReleased(KeyEvent e) {
  }
  
  public void keyTyped(KeyEvent e) {
    
    Slide slide = getSlideView().getSlide();
    if (slide == null) {
      return;
    }
    // Editing starts only for a defined character that is not whitespace and not
    // identifier-ignorable, typed without Ctrl, Alt or Meta; anything else, including a space,
    // returns.
    char c = e.getKeyChar();
    // Check if the pressed c is a printable character  
    if (Character.isDefined(c) && !Character.isWhitespace(c) && !Character.isIdentifierIgnorable(c)
        && !e.isControlDown() && !e.isAltDown() && !e.isMetaDown()) {
    } else {
      return;
    }
    
    // 1. Find the shape which is expected to start editing.
    ShapeList list = slide.getShapes().getSelection();
    // Editing starts only when exactly one shape is selected; with none or several, shape stays
    // null and the method returns below.
    Shape2 shape = null;
    if (list.size() == 1) {
      shape = list.get(0);
    }
    // For a table with a selection, the selected cells are painted straight onto the component,
    // the shape at the selection's start becomes the target and the selection is cleared; without
    // one, the shape at 0,0 is used. Tables skip the text-support and lock checks that other
    // shapes must pass.
    if (shape instanceof TableShape) {
      TableShape table = (TableShape)shape;
      if (table.hasSelection()) {
        Graphics2D g = (Graphics2D)getGraphics();
        ((HitGridView)slideView.getShapeView(table)).paintSelectedCells(g);
        g.dispose();
        shape = table.findShapeAt(table.getSelection().getStart());
        table.clearSelection();
      } else {
        shape =  table.findShape(0, 0);
      }
    } else if (null == shape || 
        (!(shape instanceof TextShape && ShapeTypes.supportsText(shape.getShapeType()))) ||
        ShapeChecks.isTextLocked(shape)) {
      return;
    }
    
    // 2. Get shape view
    TextShapeView shapeView = (TextShapeView)slideView.getShapeView(shape);
    
    // 3. Initialize the text box
    // 3.1 Check the text frame whether editor is attached
    if (shape.getTextFrame() == null) {
      // A shape with no text frame first has its repaint area invalidated and then gets a default
      // text box from addTextBox.
      Rectangle outline = DrawingUtils.getRepaintBounds(shapeView);
      repaint(outline);
      // add base new text box to shape
      addTextBox((TextShape)shape, shapeView);
    }
    
    // 3.2 Initialize editor
    TextHandle handle = shapeView.getTextHandle();
    handle.setActive(true);
    
    // 4. Input char
    // 4.1 Initialize text editor
    TextEditor textEditor = ((TextBoxController)handle).getTextEditor();

    int start = textEditor.getCaret().getDot();
    textEditor.setCaretPosition(start);
    // InsertCharAction receives the typed character as the action command, with the text editor as
    // the source.
    ActionEvent ae = new ActionEvent(textEditor, ActionEvent.ACTION_PERFORMED, String.valueOf(c));
    InsertCharAction inputAction = new InsertCharAction();
    inputAction.actionPerformed(ae);

    // 5. Finish editing
    ((TextBoxController)handle).setTextVisible(false, false);

    // After the text is hidden, a DrawingEvent of type 1 for the shape is dispatched through the
    // pane's dispatcher.
    DrawingEvent request = new DrawingEvent(this, shape, 1);
    getSlideEditor().getEventDispatcher().dispatch(request);
    
  }
  
  /**
   * Adds a new text box associated with the empty shape
   * @param shape a shape that a user will add a text box.
   */
  private void addTextBox(TextShape shape, TextShapeView shapeView) {
    // Initialize default text frame
    TextFormat textFormat = new TextFormat();
    // The text format is built fresh, so the shape's earlier text settings are replaced; only its
    // text direction and auto-fit setting are carried over.
    textFormat.setWordWrap(2);
    textFormat.setOverflow(1);
    // the text keeps the direction the shape was given (a vertical text box's), as fitTextRect reads it,
    // and a shape that fits its text (a text box) keeps fitting it
    textFormat.setProperty(TextFormat.DIRECTION, shape.getTextFormat().getTextDirection());
    textFormat.setAutoFit(shape.getTextFormat().getAutoFit());
    if (shape.getRotation() != 0) {
      // Rotation is rounded to the nearest quarter turn and reversed into steps 0 to 3: 90 gives
      // 135/90 = 1, then (4-1)%4 = 3; 270 gives 3, then 1; 30 gives 0; 350 gives 4, then 0.
      int degree = ((int) shape.getRotation() + 45) / 90;
      degree = (4 - degree) % 4;
      textFormat.setRotationSteps(degree);
    }
    shape.setTextFormat(textFormat);
    
    // Add base new text box to shape
    TextDocument styleSheet = AppLog.createTextDocument(getShowDocument(), 4, -1);
    shape.setTextFrame(new TextFrameModel(styleSheet));
    ParagraphAttributes paraAttrs = new ParagraphAttributes();
    ParagraphProperties.setAlignment(paraAttrs, 1);
    styleSheet.setParagraphAttributes(0, styleSheet.getLength(), paraAttrs, false);
    
    slideView.attachTextBox(shape, shapeView);
  }
  
  
  /**
   * Replaces the text box of the shape with a new empty one.
   * @param shape a shape that a user will add a text box.
   */
  public void replaceTextBox(TextShape shape, TextShapeView shapeView) {
    
    // remove the editor the shape already has.
    if (shape.getTextFrame() != null) {
      // The existing text box's editor component is removed from this component and the handle
      // cleared before the new frame replaces it.
      TextBoxController tbc = (TextBoxController)shapeView.getTextHandle();
      if (tbc != null) {
        remove(tbc.getTextEditor());
      }
      shapeView.setTextHandle((TextHandle) null);
    }
    
    // Initialize default text frame
    TextFormat textFormat = new TextFormat();
    textFormat.setWordWrap(2);
    textFormat.setOverflow(1);
    // Unlike addTextBox, the text direction is not carried over; only auto-fit and the rotation
    // steps are.
    textFormat.setAutoFit(shape.getTextFormat().getAutoFit());
    if(shape.getRotation() != 0) {
      int degree = ((int) shape.getRotation() + 45) / 90;
      degree = (4 - degree) % 4;
      textFormat.setRotationSteps(degree);
    }
    shape.setTextFormat(textFormat);
    
    // Add base new text box to shape
    TextDocument styleSheet = AppLog.createTextDocument(getShowDocument(), 4, -1);
    // Only the setTextFrame call is wrapped in an undo edit; the format change and the paragraph
    // alignment are outside it.
    getUndoSupport().beginEdit();
    shape.setTextFrame(new TextFrameModel(styleSheet));
    getUndoSupport().endEdit();
    ParagraphAttributes paraAttrs = new ParagraphAttributes();
    ParagraphProperties.setAlignment(paraAttrs, 1);
    styleSheet.setParagraphAttributes(0, styleSheet.getLength(), paraAttrs, false);
    
    slideView.attachTextBox(shape, shapeView);
  }
  
  /**
   * Adds a new text box associated with the shape
   * This method is used when the input text has other attributes for style of text such as font, color, etc.
   * @param shape a shape which formatted as a text frame.
   * @param styleSheet a style sheet whose attributes are copied into the new text box.
   * @param shapeView a shape view created for shape
   */
  public void replaceStyledTextBox(TextShape shape, TextDocument styleSheet, TextShapeView shapeView) {
    
    if (shape.getTextFrame() != null) {
      TextBoxController tbc = (TextBoxController)shapeView.getTextHandle();
      if (tbc != null) {
        remove(tbc.getTextEditor());
      }
      shapeView.setTextHandle((TextHandle) null);
    }
    
    // Initialize default text frame
    TextFormat textFormat = new TextFormat();
    textFormat.setWordWrap(2);
    textFormat.setOverflow(1);
    textFormat.setAutoFit(shape.getTextFormat().getAutoFit());
    if(shape.getRotation() != 0) {
      int degree = ((int) shape.getRotation() + 45) / 90;
      degree = (4 - degree) % 4;
      textFormat.setRotationSteps(degree);
    }
    shape.setTextFormat(textFormat);
    
    // Add base new text box to shape
    TextDocument newStyleSheet = AppLog.createTextDocument(getShowDocument(), 4, -1);
    ParagraphAttributes paraAttrs = new ParagraphAttributes();
    ParagraphProperties.setAlignment(paraAttrs, 1);
    newStyleSheet.setParagraphAttributes(0, newStyleSheet.getLength(), paraAttrs, false);
    getUndoSupport().beginEdit();
    shape.setTextFrame(new TextFrameModel(newStyleSheet));
    getUndoSupport().endEdit();
    
    slideView.attachTextBox(shape, shapeView);
    
    newStyleSheet.applyStyle(shapeView.getTextStyle());
    TextStyles.copyAttributes(newStyleSheet, styleSheet, 0);
  }

  public SlideEditorView getSlideEditorView() {
    // The cast holds because the constructor takes a SlideEditorContainer, which implements
    // SlideEditorView.
    return (SlideEditorView) container;
  }

  public DrawingUi getSlideUi() {
    return getSlideEditor().getDrawingUi();
  }
  
  public SlideBridge getSlideBridge() {
    return getSlideEditor().getBridge();
  }
  
  /**
   * Shows the context menu that fits the mouse event and the selection.
   */
  public void handleMouseEvent(DrawingMouseEvent evt) {
    // Menu type 0 remains when nothing sets it, such as id -1 in a view mode other than 0 or 4, or
    // an empty selection; ids 23 and 24 show no menu.
    int menuType = 0;
    
    switch (evt.getId()) {
      case -1: {
        if (container.getViewMode() == 0) {
          menuType = 6;
        } else if (container.getViewMode() == 4) {
          menuType = 7;
        }
        break;
      }
      case 18: {
        menuType = 15;
        break;
      }
      case 19:
      case 20: {
        menuType = 17;
        break;
      }
      case 23:
      case 24: {
        return;
      }
      default : {
        // Other ids choose by selection. One shape gives 16 for a table, 12 for a model, 19 for a
        // linked shape and 10 otherwise. Several shapes give 16, 14 or 11 the same way, without
        // the linked check. The checks run in that order, so a table wins over a model.
        ShapeList list = slideView.getSlide().getShapes().getSelection();
        if (list != null) {
          switch (list.size()) {
            case 0 : {
              break;
            }
            case 1 : {
              if (ShapeListUtils.containsTable(list)) {
                menuType = 16;
              }else if (ShapeListUtils.containsModel(list)) {
                menuType = 12;
              } else if (ShapeListUtils.containsLinkedShape(list)) {
                menuType = 19;
              } else {
                menuType = 10;
              }
              break;
            }
            default : {
              if (ShapeListUtils.containsTable(list)) {
                menuType = 16;
              }else if (ShapeListUtils.containsModel(list)) {
                menuType = 14;
              } else {
                menuType = 11;
              }
            }
          }
        }
      }
    }
     
    // show context menu
    showContextMenu(menuType, evt.getMouseEvent(), this);
  }

  /**
   * {@inheritDoc}
   */
  public ActionMap getSharedActionMap() {
    return container.getAppHost().getCommandActionMap();
  }
  
  /**
   * {@inheritDoc}
   */
  public UndoSupport getUndoSupport() {
    // Undo goes to the document held by the document provider, so edits made here go into that
    // document's undo support.
    return getSlideEditor().getDocumentProvider().getDocument().getUndoSupport();
  }
  
  
  public void executeCommand(String number) {
    getSlideEditor().getDocumentProvider().runCommand(number);
  }
  
  
  public boolean allSelectedAreText() {
    // Groups are expanded so each member is checked; the result is true for an empty selection and
    // false as soon as one shape does not support text.
    boolean allText = true;
    
    Slide sh = slideView.getSlide();
    ShapeList listAll = null;
    if (sh != null) {
      listAll = sh.getShapes().getSelection();
    }
    
    ShapeList list = DrawingUtils.expandGroups(listAll);
    for (int i = 0; i < list.size(); i++) {
      allText = ShapeTypes.supportsText(list.get(i).getShapeType());
      
      if (!allText) {
        break;
      }
    }
    
    return allText;
  }
  
  public TextBoxController getActiveTextEditor() {
    // The cast requires the active text handle, when there is one, to be a TextBoxController.
    return (TextBoxController) getEditContext().getActiveTextHandle();
  }
  
  
  private void postDeferredUpdate() {
    ShapeRefresher r = new ShapeRefresher(this);
    SwingUtilities.invokeLater (r);
  }

  /**
   * Schedules the slide renderer if the editor is visible and in the passive or text mode.
   */
  public void repaintIfVisible(){
    // A Graphics is obtained only to test whether the component can paint now, since getGraphics
    // returns null when it is not displayable, and it is disposed at once.
    Graphics g = getGraphics();
    boolean condition = isVisible() && g != null;
    if (g != null) {
      g.dispose();
    }
    if (!condition) {
      return;
    }
    
    int mode = container.getViewMode();
    // Rendering is scheduled only in view mode 0 or 4; in other modes nothing happens.
    if (mode == 0 || mode == 4) {
      SlideRenderer.schedule(this);
    }
  }
  
  /**
   * Paints the area of the given shapes immediately instead of repainting the whole slide.
   */
  public void repaintShapes(IShapeList shapes) {
    // The union of the shapes' paint bounds is painted at once when it is not empty; the slide is
    // then painted again on a new Graphics.
    Rectangle rect = DrawingUtils.getPaintBounds(shapes, slideView);
    if (!rect.isEmpty()) {
      paintImmediately(rect.x, rect.y, rect.width, rect.height);
    }
    
    Graphics g = getGraphics();
    ((EditSlideView)slideView).paintSlide(g);
    g.dispose();
  }
  
  /**
   * Paint slide image.
   */
  protected void paintEditor(Graphics g) {
    super.paintEditor(g);
    // Only an EditSlideView draws its slide here; any other view gets only what the superclass
    // paints.
    if (slideView instanceof EditSlideView) {
      ((EditSlideView) slideView).paintSlide(g);
    }
  }
  
}//end of class
