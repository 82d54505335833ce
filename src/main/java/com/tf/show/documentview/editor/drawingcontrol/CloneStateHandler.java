package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.GenericShape;
import com.tf.drawing.Shape2;
import com.tf.drawing.handler.RestoreHandler;
import com.tf.show.table.TableShape;

public class CloneStateHandler extends RestoreHandler
{   
    public CloneStateHandler()
    {
        updater = new TableShapeUpdater();
    }
  
  /**
   * Save a copy of the current state of the shape for later use.
   */
  protected void cacheOriginal(Shape2 original)
  {
    // Only the first state per shape is kept. For a table, the GenericShape entry is replaced at
    // once by the duplicate.
    if(!originals.containsKey(original))
    {
      if(original instanceof TableShape)
      {
        originals.put(original, new GenericShape(1));
      }
      
      originals.put(original, original.duplicate());
	}
  }
}
