/*
 * Sets the mouse cursor on each mouse move from the renderer's hit test of the pointer. Creation
 * mode always shows a crosshair. Otherwise the hit type picks a resize, rotate, move, adjust, text
 * or corner/edge cursor, and a miss restores the default cursor.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingHost;
import com.tf.drawing.DrawingRenderer;
import com.tf.drawing.HitResult;
import com.tf.drawing.handler.BaseCursorHandler;
import com.tf.drawing.util.MathUtil;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A cursor handler that picks the cursor for the presentation shape
 * under the mouse.
 */
public class CursorHandler extends BaseCursorHandler 
{
  /**
   * Constructor.
   * 
   * @param host
   */
  public CursorHandler(DrawingHost host)
  {
    super(host);
  }
  

  /* (non-Javadoc)
   * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
   */
  public void mouseMoved(MouseEvent e)
  {
     Component eventOriginator = host.getComponent();
     DrawingRenderer handler = host.getRenderer();
     // The event is moved into the host component's coordinates, whatever component fired it, so
     // the hit test works in the renderer's space.
     e = SwingUtilities.convertMouseEvent((java.awt.Component)e.getSource(), e, host.getComponent());
    
    // Without a renderer nothing can be hit, so the cursor stays as it is.
    if(handler == null) {
      return;
    }
    
    if(creationMode) {
      eventOriginator.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
      return;
    }
    
    HitResult hit = handler.hitTest(e);
    if (hit != null && hit.getType() != -1)
    {
		Cursor cursor = null;

		int type = hit.getType();
		switch(type) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			{
				// the resize cursor turns with the shape's rotation
				int ptype = type + (int) (MathUtil.normalize(hit.getItemView().getShape().getRotation(), 0.0, 360.0) + 22.5) / 45;
				// Rotation adds one step per 45 degrees, rounded by the 22.5 offset. For example,
				// type 2 on a shape at 100 degrees gives 2 + 122/45 = 4. The modulo wraps any
				// index past the end of the table back into range.
				ptype = (ptype % resizeCursors.length);
				cursor = Cursor.getPredefinedCursor(resizeCursors[ptype]);
				break;
			}
				
			case 8:
			    cursor = rotateCursor;            
				break;
				
			case 9:
				cursor = moveCursor;
				break;
				
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				cursor = adjustCursor;
				break;
				
			case 15:
			case 16:
				cursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
				break;
				
			case 17:
			case 23:
			case 24:
				cursor = moveCursor;
				break;
				
			// Holding Shift or Ctrl shows the move cursor; a plain hover shows the text cursor.
			case 18:
			    if(e.isShiftDown()) 
			    {
			       cursor = moveCursor; 
			    }
			    else if(e.isControlDown()) 
			    {
			        cursor = moveCursor;
			    }
			    else
			    {
			       cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
			    }
			    break; 
				
			case 20:
				cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
				break;
				
			case 21:
				cursor = AppLog.getCornerCursor();
				break;

			case 22:
				cursor = AppLog.getEdgeCursor();
				break;
				
			default:
				break;
		}
		
	    // A null cursor, from a type with no case such as 19, leaves the component's cursor
	    // unchanged.
	    if (cursor != null) {
	    	host.getComponent().setCursor(cursor);
	    }
    } else {
      // nothing hit
      host.getComponent().setCursor(Cursor.getDefaultCursor());
    }

  }
  
  

}
