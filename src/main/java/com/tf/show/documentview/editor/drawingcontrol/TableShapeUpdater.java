package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingRenderer;
import com.tf.drawing.ItemView;
import com.tf.drawing.Shape2;
import com.tf.drawing.handler.ShapeUpdater;
import com.tf.show.table.HitGridView;
import com.tf.show.table.TableShape;

class TableShapeUpdater extends ShapeUpdater
{
  TableShapeUpdater(){}
  
  /**
   * A table takes the geometry of the original and refreshes its
   * grid view; other shapes are updated as usual.
   */
  protected void updateShape(Shape2 copy, Shape2 original, DrawingRenderer renderer)
  {
      // A table takes the original's geometry object and refreshes its grid view; its item view is
      // cast to HitGridView.
      if(copy instanceof TableShape) {
          copy.setGeometry(original.getGeometry());
          
          ItemView gobjcolrenderer = renderer.getItemView(copy);
          HitGridView hgv = (HitGridView)gobjcolrenderer;
          hgv.refresh();
      } else
          super.updateShape(copy, original, renderer);
  }
  
}
