package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingHost;
import com.tf.drawing.handler.BaseHandlerFactory;
import com.tf.drawing.handler.BaseSelectionHandler;
import com.tf.drawing.handler.CreationHandler;

/**
 * Creates the selection and creation handlers used for presentation
 * slides.
 */
public class HandlerFactory extends BaseHandlerFactory 
{
  /**
   * Constructor.
   * 
   * @param board
   */
  public HandlerFactory(DrawingHost board)
  {
    super(board);
  }
  
 

  public BaseSelectionHandler getSelectionHandler()
  {
    if(selectionHandler == null) // This is to prevent unnecessary re-creating instance. 
    {
      selectionHandler = new SelectionHandler(host);
    }
    return selectionHandler;
  }
  
  /**
   * Like the selection handler, the creation handler is created once and the same instance is
   * returned afterwards.
   */
  public CreationHandler getCreationHandler()
  {
    if(creationHandler == null)
    {
      creationHandler = new ShapeCreationHandler(host);
    }
    return creationHandler;
  }  
}
