package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingHost;
import com.tf.drawing.FillFormat;
import com.tf.drawing.ItemView;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RectGeometry;
import com.tf.drawing.SelectionView;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeCreator;
import com.tf.drawing.ShapeFormat;
import com.tf.drawing.ShapeManager;
import com.tf.drawing.handler.ShapeDrawHandler;
import com.tf.drawing.util.ShapeTypes;
import com.tf.drawing.util.ShapeUtil;
import com.tf.show.slideview.EditSlideView;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Creation handler for slides: it builds the fill, line and shape formats for the current shape
 * type, and adjusts line-type shapes when the mouse is released.
 */
class ShapeCreationHandler
    extends ShapeDrawHandler
  implements ShapeCreator
{
  /**
   * Constructor.
   * 
   * @param host
   */
  public ShapeCreationHandler(DrawingHost host)
  {
    super(host);
  }
  
  
  
  /**
   * Select the top-most Shape from the chain of shapes.
   * 
   * @param shape
   * The Shape to select.  If it belongs to a chain of shapes, the top
   * of that chain is selected.
   */
  protected void selectRootShape(Shape2 shape)
  {
    if(shape.isChild())
    {
      shape = ShapeUtil.getRoot(shape);
    }
    ((EditSlideView)getHost().getRenderer()).clearWidgets();
    
    /**
     * Find the top of the chain and make sure it is selected.
     */
    Shape2 topMost=shape;
    // Climbs parent by parent until it reaches a shape that is not a child; each parent is cast to
    // Shape2. The widgets are cleared before that shape is selected.
    while(topMost.isChild())
    {
      topMost = (Shape2)topMost.getParent();
    }
    topMost.setSelected(true);
  }
  
  

  
  //===========================================================================
  //  UI Event Implementation
  //===========================================================================


  public void mouseReleased(MouseEvent e)
  {
    // The base release handling runs first; the line-specific adjustments below come after it.
    super.mouseReleased(e);
    
    if (ShapeTypes.isLineType(shapeType)){
        // The release point goes from the source component to the host component, then to model
        // coordinates, so the distance to startPoint below is in model units.
        Point pt = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), getHost().getComponent());
        pt = getHost().getRenderer().toModel(pt);
        
        if(shapeType==202) {
            ShapeFormat settings = new ShapeFormat();
            settings.setEnabled(true); 
            // Pick the style by how far the pointer moved from the start point.
            if (pt.distance(startPoint)<200){
                settings.setStyle(2);
                settings.setStyleApplied(true);
            } else {
                settings.setStyle(0);
                settings.setStyleApplied(true);
            }
            // This format replaces the whole shape format, so a value set only in createShape,
            // such as setType(0), is not kept.
            createdShape.setShapeFormat(settings);
        }
        
        ItemView ghit = getHost().getRenderer().getItemView(createdShape);
        SelectionView hitCol = ghit.getSelectionView(); 
        // Only connectors have their bounds adjusted through the selection view; the item view's
        // geometry is cast to RectGeometry.
        if (createdShape.getShapeInfo().isConnector()){
            Rectangle r = hitCol.adjustBounds(((RectGeometry)ghit.getShape().getGeometry()).getBounds(), true );
            createdShape.setGeometry(new RectGeometry(r));
        }
    }
  }

  
  
  
  
  //===========================================================================
  //  Shape creation
  //===========================================================================
  
  
  
  /**
   * Create the actual Shape together with the fill, line and shape
   * settings that belong to the current shape type.
   */
  public Shape2 createShape()
  {
    // Create the effects settings used to generate the proper styles 
    // and effects for the resulting Shape
    FillFormat fillStyle = new FillFormat();
    LineFormat lineStyle = new LineFormat();
    ShapeFormat shapeSettings = new ShapeFormat();
    
    // Make any modifications specific to the Shape type
    switch(shapeType)
    {
      // Types other than these three leave all three formats at their defaults.
      case 20 :
      {
        fillStyle.setVisible(false);
        break;
      }
      case 75 :
      {
        fillStyle.setVisible(false);
        lineStyle.setVisible(false);
        break;
      }
      case 202:
      {
          shapeSettings.setType(0);
          shapeSettings.setStyle(2);
          shapeSettings.setStyleApplied(true);
          fillStyle.setVisible(false);
          lineStyle.setVisible(false);
          break;
      }
    }
    
    // Create the actual Shape
    ShapeManager manager = getHost().getManager();
    boolean createImmediaely = true;
    boolean useDefaultVal = true;
    // The shape is created at once with default values; the formats built above only replace those
    // defaults when they differ from them.
    Shape2 newShape = manager.createShape(shapeType, createImmediaely, useDefaultVal);
    
    // Set the Geometry (bounds) for the Shape
    if(ShapeTypes.isLineType(newShape.getShapeType()))
    {
      // Line types get the manager's default geometry in place of the one they were created with.
      newShape.setGeometry( manager.getDefaultGeometry(newShape) );
    }
    
    // These values are intended to override the Shape defaults
    if(applyFillType)
    {
      // These flags can make fillStyle non-default even for a type the switch leaves untouched.
      fillStyle.setFillType(1);
    }
    if(applyColorType)
    {
      fillStyle.setColorType(1);
    }
    
    // If line or fill have been modified from Shape defaults, replace 
    // the fill/line settings altogether
    if(!fillStyle.isDefault())
    {
      // Only formats that differ from the defaults are set, so any unchanged format stays as the
      // manager created it.
      newShape.setFillFormat(fillStyle);
    }
    if(!lineStyle.isDefault())
    {
      newShape.setLineFormat(lineStyle);
    }
    
    // If shape settings have been modified from Shape defaults, replace 
    // the shape settings altogether
    if(!shapeSettings.isDefault())
    {
      newShape.setShapeFormat(shapeSettings);
    }
    
    return newShape;
  }  
}
