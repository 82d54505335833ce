/*
 * Handles mouse presses, clicks and releases on an editable slide, choosing a selection change and
 * a sub-handler for each press. mousePressed hit-tests the converted event and selects or clears
 * shapes by hit type. It then passes direct hits to selectTableCell, runs a double-click action,
 * or stores the hit in lastHit and lets routeMouseAction put a handler in activeHandler. While
 * activeHandler is set, new presses are ignored; while the editor is rendering, presses, clicks
 * and releases are dropped. Shift or Ctrl presses skip selection so that mouseClicked can toggle
 * it instead. A table's cell selection is cleared when the table is selected whole or joins a
 * multi-selection.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DebugOptions;
import com.tf.drawing.DrawingHost;
import com.tf.drawing.DrawingRenderer;
import com.tf.drawing.HitResult;
import com.tf.drawing.ItemView;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.ShapeManager;
import com.tf.drawing.handler.BaseSelectionHandler;
import com.tf.drawing.handler.MouseHandler;
import com.tf.drawing.util.ShapeUtil;
import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.documentview.editor.SlideRenderer;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.table.CellAddress;
import com.tf.show.table.HitGridView;
import com.tf.show.table.TableSelection;
import com.tf.show.table.TableShape;
import com.tf.show.text.TextBoxController;
import com.tf.xcom.clipart.ClipartGallery;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

public class SelectionHandler extends BaseSelectionHandler {

  /**
   * Hit-type codes for table and shape parts, switched on next to the base hit test's plain
   * numeric codes; both table-cell names carry the value 19.
   */
  public static final int HIT_TABLE_CELL = 19;
  public static final int HIT_TABLE_CELL_ALT = 19;
  public static final int HIT_TABLE_EDGE = 20;
  public static final int HIT_SHAPE_CORNER = 21;
  public static final int HIT_SHAPE_EDGE = 22;
  public static final int HIT_TEXT_FRAME = 23;
  public static final int HIT_CLIPART = 24;
  
  /**
   * Sub-handlers made on first use and reused for every later press.
   */
  private MouseHandler moveHandler;
  private MouseHandler selectHandler;
  private MouseHandler marqueeHandler;

  public SelectionHandler(DrawingHost host) {
    super(host);
  }

  /**
   * Routes the hit to the handler for its type, including the
   * table-specific editing states.
   */
  protected void routeMouseAction(DrawingHost template, HitResult hit) {
    MouseEvent me = hit.getEvent();
    
    int type = hit.getType();
    switch(type)
    {
      // A press on empty space starts an area selection only when that is enabled; otherwise no
      // handler is set.
      case -1:
      {
        if (isAreaSelectEnabled()) {
          activeHandler = getAreaSelectHandler();
        }
        break;
      }
      case 8:
      {
        activeHandler = getRotateHandler();
        break;
      }
      // These hits, including text frames and clip art, are handed to DuplicateHandler.
      case 9:
      case 17:
      case HIT_TEXT_FRAME:
      case HIT_CLIPART:
      {
        activeHandler = getDuplicateHandler();
        break;
      }
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      {
        activeHandler = getAdjustHandler(hit);
        break;
      }
      case 15:
      case 16:
      {
        activeHandler = getSliderHandler();
        break;
      }
      // Hit 18 without Shift or Ctrl starts a ShapeTextDragController; with either key held no
      // handler is set and mouseClicked does the toggle.
      case 18:
      {
        if(!me.isShiftDown() && !me.isControlDown())
        {
          activeHandler = getMarqueeHandler();
        }
        break;
      }
      case HIT_TABLE_CELL:
      case HIT_TABLE_EDGE:
      {
        // Only a left press without Ctrl reaches cell selection; other buttons and Ctrl presses
        // leave no handler.
        if(me.getButton() == MouseEvent.BUTTON1 && !me.isControlDown())// only handle left-click selection
        {
          // Shift extends the selection only when a cell of this same table is being text-edited
          // or the table already has a cell selection; otherwise the break leaves no handler.
          if(me.isShiftDown() && template instanceof SlideDocumentEditor) {
            SlideDocumentEditor editor = (SlideDocumentEditor)template;
            TextBoxController textBoxController = editor.getActiveTextEditor();
            boolean multiCellSelection = (textBoxController!=null)?(textBoxController.getDrawing().getParent()==hit.getItemView().getShape()):false; 
            if(!multiCellSelection){
                // check whether the table has a whole selection.
                TableShape table = (TableShape)hit.getItemView().getShape();
                if (!table.hasSelection()){
                    break;
                }
            }
            activeHandler = getSelectHandler();
            break;
          }
          activeHandler = getSelectHandler();
        }
        break;
      }
      // Corner and edge hits without modifiers go to the TableResizeHandler returned by
      // getMoveHandler.
      case HIT_SHAPE_CORNER:
      case HIT_SHAPE_EDGE:
        {
            if(!me.isShiftDown() && !me.isControlDown()) // shape moving
            {
                activeHandler = getMoveHandler();
            }
        }
        break;
      // Codes 0 to 7, shown as resize cursors by the cursor handler, and every other unlisted code
      // go to CloneStateHandler, which keeps a duplicate of each shape it touches.
      default:
        activeHandler = getCloneStateHandler();
    }
    
    // The chosen handler gets the host and the hit so that its later drag events act on this
    // press.
    if(activeHandler != null) {
        activeHandler.setHost(template);
        activeHandler.setHit(hit);
    }

  }


  public void mouseReleased(MouseEvent e)
  {
    // While the editor is rendering, mouse releases are ignored.
    if(isEditingLocked()){
      return;
    }
    
    super.mouseReleased(e);
  }
  
  public void mouseClicked(MouseEvent e)
  {
    // A click counts only when it follows a recorded press made with the same button.
    if(lastHit == null || lastHit.getEvent().getButton()!=e.getButton()){
        return;
    }
    
    if(isEditingLocked()){
        return;
    }
    e = SwingUtilities.convertMouseEvent((Component) e.getSource(), e, getHost().getComponent());
    
    // if shift or ctrl is down, selection mode for selecting multi-objects
    ItemView hit = lastHit.getItemView();
    // Shift or Ctrl clicks toggle the shape under the last press, since mousePressed left such
    // shapes unselected.
    if(hit != null && 
        (e.isShiftDown()||e.isControlDown()))
    {
        toggleSelection(hit.getShape());
    }
  }


  /**
   * Toggle the selection state of the provided Shape.  If the
   * Shape is currently unselected,  selects the Shape, otherwise
   * leave the Shape unselected. 
   * 
   * @param shape
   * The Shape whose selection state should be toggled.
   */
  protected void toggleSelection(Shape2 shape) 
  {
    if (shape instanceof TableShape) {
        // a table that has a cell selection is left as it is
        if (((TableShape) shape).hasSelection()){
            return;
        }

        // a table whose text is being edited is left as it is
        DrawingHost pageview = getHost();
        if(pageview instanceof SlideDocumentEditor)
        {
            SlideDocumentEditor editor = (SlideDocumentEditor)pageview;
            TextBoxController activeTextEditor = editor.getActiveTextEditor();
            if(activeTextEditor != null && activeTextEditor.getDrawing().getParent() == shape) {
                return;
            }
        }
    }
    
    // State 1 is the change code passed to every notification from this method.
    int state = 1;
    
    /**
     * If shape belongs to a chain of shapes (ex - a group)
     * make sure the parent Shape is selected also
     */
    if(shape.isChild())
    {
      // A shape inside a group toggles its root instead, so the whole group changes together.
      shape = ShapeUtil.getRoot(shape);
    }

    // toggle 
    shape.setSelected(!shape.isSelected());

    DrawingHost pageView = getHost();
    DrawingRenderer renderer = pageView.getRenderer();
    ShapeManager manager = pageView.getManager();
    // The selection is read after the toggle, so it already includes or excludes the shape.
    ShapeCollection uncolored = manager.getShapeList().getSelection();

    // With several shapes selected, a table with a cell selection is cleared
    // and updated together with the toggled shape.
    if (uncolored.size()>=2) {
        // With two or more shapes selected, the first table holding a cell selection loses its
        // highlight and cell selection, and one event covering the toggled shape and that table
        // replaces the usual one. For example, adding a rectangle to a selection that holds a
        // table with selected cells clears those cells and fires once for both.
        for (int i = 0; i < uncolored.size(); i++)
        {
            Shape2 shp = uncolored.get(i);
            if ( shp instanceof TableShape){
                TableShape table = (TableShape) shp;
                if (table.hasSelection()){
                    HitGridView hgview = (HitGridView) renderer.getItemView(table);
                    // Graphics from the component is used only to erase the highlight and is
                    // disposed right after.
                    Graphics2D g2d = (Graphics2D) pageView.getComponent().getGraphics();
                    hgview.clearHighlight(g2d);
                    g2d.dispose();
                    
                    table.clearSelection();
                    ShapeCollection hitlist = new ShapeCollection(); 
                    hitlist.add(shape);
                    hitlist.add(table);
                    fireShapesChanged(manager, hitlist, state);
                    
                    return;
                }
            }
        }
    }

    // all other cases
    fireShapeChanged(shape, state);     
  }
  
  

  //=============================================================================================
  // Double-click opens the command or dialog that fits the hit shape.
  private void handleDoubleClick()
  {
    // Only the last recorded press decides the action; with no press nothing happens.
    if (null != lastHit) {
      switch (lastHit.getType()) {
      // These hits run the format command on the current selection.
      case 9:
      case 17:
      case HIT_SHAPE_CORNER:
      case HIT_SHAPE_EDGE: {
        ShowCommands.formatSelection(getShow());
      }
        break;
      case HIT_TEXT_FRAME: {
    	Shape2 shp = lastHit.getItemView().getShape(); 
        showShapeDialog(shp);
      }
        break;
      case HIT_CLIPART: {
    	Shape2 shp = lastHit.getItemView().getShape();
        showClipartDialog(shp);
      }
        break;
      default:
        break;
      }
    }
  }
  
  private void showClipartDialog(Shape2 shp)
  {
    DrawingHost pageView = getHost();
    ClipArtInsertListener listener = new ClipArtInsertListener(pageView, shp);
    // The gallery dialog is owned by the enclosing frame when the component sits in one; otherwise
    // it has no owner.
    Component root = SwingUtilities.getRoot(pageView.getComponent());
    if(root instanceof Frame) {
        Frame parentFrame = (Frame)root;
        ClipartGallery.showDialog(parentFrame, true, listener, true);
    } else {
        ClipartGallery.showDialog(null, true, listener, true);
    }
  }
  
  private void showShapeDialog(Shape2 shp)
  {
    // A text-frame double-click opens a TableInsertDialog for the shape.
    TableInsertDialog formatDialog = new TableInsertDialog(getShow(), shp);
    formatDialog.setVisible(true);
  }
  //=============================================================================================


  //=============================================================================================
  private boolean isEditingLocked()
  {
    // Requires the host to be a SlideDocumentEditor; any other host makes the cast throw.
    return SlideRenderer.isEditorRendering((SlideDocumentEditor)getHost());			
  }
  //=============================================================================================


  /**
   * A {@link java.awt.event.MouseListener} event for pressing a mouse button
   * while the cursor is over a rendered image.
   * 
   * @see java.awt.event.MouseListener#mousePressed(MouseEvent)
   */
  public void mousePressed(MouseEvent e) {
    
    DrawingHost pageView = getHost();
    // A handler left from an earlier press, or a host with no shape manager, blocks new presses.
    if(pageView.getManager()==null || activeHandler!=null){
        return;
    }
    if(isEditingLocked()){
      return;
    }
    
    Component source = (Component)e.getSource();
    MouseEvent event = SwingUtilities.convertMouseEvent(source, e, getHost().getComponent());

    
    HitResult hit = pageView.getRenderer().hitTest(event);
    // A miss becomes type -1 with no item view, so the later steps take the empty-space path.
    int type = (null != hit) ? hit.getType() : -1;
    
    ItemView ghit = (null != hit) ? hit.getItemView() : null;

    // For dumping for debug
    if (DebugOptions.enabled) {
        dumpDebugInfo(event, source, ghit);
    }    
    
    Shape2 sp = (null != ghit) ? ghit.getShape() : null;

    switch(type)
    {
      // Empty space resets the renderer and deselects every shape.
      case -1 : {
        ShapeUtil.resetRenderer(getHost().getRenderer());
        clearSelection();
        break;
      }
      
      // Without modifiers, a table edge, shape corner or shape edge selects its shape if it is not
      // yet selected; with Shift or Ctrl the choice is left to mouseClicked.
      case HIT_TABLE_EDGE: case HIT_SHAPE_CORNER: case HIT_SHAPE_EDGE: {
    	if (!event.isShiftDown() && !event.isControlDown()) {
    	  if (!ghit.getShape().isSelected()) {
    		selectShape(ghit.getShape());
    	  }
    	}
    	break;
      }    
    	
      case 9: case 17: case HIT_TEXT_FRAME: case HIT_CLIPART: {
    	if (!event.isShiftDown() && !event.isControlDown()) {
    	  /**
    	   * If the parent Shape is a part of a multiple-chain of shapes,
    	   * make sure the parent Shape is selected also.
    	   */
    	  sp = (sp.isChild()) 
    	       ? ShapeUtil.getRoot(sp) : sp;

          // A table with a cell selection loses it before being selected.
          if (type == 9 && sp instanceof TableShape){
              // A table pressed with hit 9 drops its cell selection and highlight before it is
              // selected as a whole.
              TableShape table = ((TableShape) sp);
              if (table.hasSelection()){
                  HitGridView hgview = (HitGridView) ghit;
                  Graphics2D g2d = (Graphics2D) getHost().getComponent().getGraphics();
                  hgview.clearHighlight(g2d);
                  g2d.dispose();

                  table.clearSelection();
              }
          } 

    	  if(!sp.isSelected()) {
            selectShape(sp);
          }
        }
        break;
      }    
    }
    
    // Direct hits skip handler routing: selectTableCell updates the active cell and dispatches the
    // hit to the host.
    if(isDirectHit(event))
    {
      selectTableCell(hit);
    }
    else
    {
      // The second click of a double-click runs the double-click action and routes no handler; in a
      // table cell it is a press in the cell's text, as the first click was (the text selects the word).
      if (event.getClickCount() == 2 && type != HIT_TABLE_EDGE) {
        handleDoubleClick();
      
      }
      else {
	    // A missing hit result is rebuilt from the empty view, type -1 and the event, so routing
	    // and lastHit always have an event to read.
	    if (null == hit) {
		  hit = new HitResult(ghit, type, event);
	    }
	    // lastHit is kept for mouseClicked and handleDoubleClick.
	    lastHit = hit;
		routeMouseAction(getHost(), hit);
      }
	}
  }

  private void dumpDebugInfo(MouseEvent event, Component component, ItemView ghit)
  {
    // Each dump needs Shift and Ctrl held together. A hit shape is dumped on its own. A miss dumps
    // the connector rules, the editor's child components, the renderer, and the motion listeners
    // of the source component.
    if (DebugOptions.showShapeDump && ghit != null && event.isShiftDown() && event.isControlDown()) {
      DebugOptions.dumpShape(ghit.getShape());
    }
    if (DebugOptions.showRuleDump && ghit == null && event.isShiftDown() && event.isControlDown()) {
      DebugOptions.dumpRules(getHost().getManager().getConnectorRules());
    }
    if (ghit == null && event.isShiftDown() && event.isControlDown()) {
      Component[] components = ((SlideDocumentEditor) getHost()).getComponents();
      for (int i = 0; i < components.length; i++) {
        System.err.println("Component[" + i + "]  : " + components[i]);
      }
      ((EditSlideView) getHost().getRenderer()).dump(System.out);
      MouseMotionListener[] listeners = component.getMouseMotionListeners();
      for (int i = 0; i < listeners.length; i++) {
        System.out.println("Motion: " + listeners[i]);
      }
    }
  }
    


  /**
   * Selects the shape, or the root of its chain, and notifies the
   * change of the selection.
   * 
   * @param shape
   */
  protected void selectShape(Shape2 shape) {

    // A grouped shape is replaced by its root so that the whole group is selected.
    if(shape.isChild())
    {
      shape = ShapeUtil.getRoot(shape);
    }
    
    EditSlideView renderer = ((EditSlideView)getHost().getRenderer());
    // The renderer supplies the collection to report. The shape is added only when it was not
    // already selected, and nothing fires when the collection is empty.
    ShapeCollection curSelection = renderer.prepareSelection(shape);
    
    if(shape.isSelected() == false) {
      shape.setSelected(true);
      curSelection.add(shape);
    }
    
    if(curSelection.size()!=0) {
        // The change is fired with the shape's parent as source and change code 1.
        fireShapesChanged(shape.getParent(), curSelection,  1);
    }
  } 
  
  protected void selectTableCell(HitResult hitResult) {
    // Check whether hit node is TableShape or not
      int type = hitResult.getType();
      
      ItemView itemView = hitResult.getItemView();
      
      // Only cell and table-edge hits change cell states; every hit is then dispatched to the
      // host.
      boolean tableState = ((type == HIT_TABLE_EDGE) || (type == HIT_TABLE_CELL));
      
      if (tableState) {
          
          HitGridView table = (HitGridView) itemView;
          
          TableShape parentShape = (TableShape)table.getShape();
          
          // When the table has no whole selection, the cell at the hit address becomes the only
          // active cell, unless it already was. In a table of four cells, pressing cell 2 while
          // cell 0 is active activates cell 2 and deactivates cells 0, 1 and 3.
          if (!parentShape.hasSelection()) {
              
              CellAddress cellAddress = (CellAddress) hitResult.getProperty(HitGridView.HIT_GRID_KEY);//this is the cell under test
              Shape2 targetShape = parentShape.findShapeAt(cellAddress);
              ItemView selection = table.getItemView(targetShape);
              
              if (!selection.getSelectionView().isActive()) {// if the cell selection is not active 
                  
                  Shape2 shape;
                  
                  for (int i = 0; i < parentShape.getCellCount(); i++) {
                      
                      shape = parentShape.getCell(i);
                      itemView = table.getItemView(shape);
                      
                      if (shape == targetShape) {
                          itemView.getSelectionView().setActive(true);
                      } else {
                          itemView.getSelectionView().setActive(false);
                      }
                  }
              }
          }
      }
      
    getHost().dispatchHit(hitResult);

  }
  
 
 protected void clearSelection() {

	  ShapeManager manager = getHost().getManager();
	  ShapeCollection colored = manager.getShapeList().getSelection();
	  Shape2 shape;
	  // Every selected shape is deselected and tables also lose their cell selection; a single
	  // event covers them all, and an empty selection fires nothing.
	  for(int i = 0; i < colored.size() ; i++) {
		  shape = colored.get(i);

		  shape.setSelected(false);
		  
		  if (shape instanceof TableShape)
		  {
		    ((TableShape)shape).setSelection((TableSelection) null);
		  }
	  }
	  if(colored.size() != 0){
	      fireShapesChanged(manager, colored,  1);
	  }	    
}  

  



 /**
  * Created on first request and cached; duplicateHandler and cloneStateHandler are fields of the
  * base class.
  */
 protected MouseHandler getDuplicateHandler() {
   if(duplicateHandler == null) {
     duplicateHandler = new DuplicateHandler();
   }
   return duplicateHandler;
 }
  
  
  public MouseHandler getMoveHandler()
  {  
    // The move handler is a TableResizeHandler.
    if(moveHandler==null)
      moveHandler = new TableResizeHandler();
    return moveHandler;
  }

  public MouseHandler getSelectHandler()
  {  
    if(selectHandler==null)
      selectHandler = new TableSelectHandler();
    return selectHandler;
  }
  
  public MouseHandler getCloneStateHandler()
  {  
    if(cloneStateHandler==null)
      cloneStateHandler = new CloneStateHandler();
    return cloneStateHandler;
  }
  
  public MouseHandler getMarqueeHandler()
  {
    if(marqueeHandler==null)
      marqueeHandler = new ShapeTextDragController();
    return marqueeHandler;
  }
  
  /**
   * @return the show of the editor, or null if the host is not an editor
   */
  protected ShowAppHost getShow()
  {
    // A host that is not an editor yields null after an error message, so the format command and
    // dialog that callers open then receive a null show.
    DrawingHost pageView = getHost();
    if(pageView instanceof SlideDocumentEditor){
      return ((SlideDocumentEditor)pageView).getSlideEditor().getHost();
    } else {
      System.err.println("[devuser] Cannot get IShow because IClientApplication is not Editor instance");
      return null;
    }
  }
  
}
