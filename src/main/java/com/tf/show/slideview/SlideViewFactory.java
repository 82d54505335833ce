/*
 * Builds the edit-mode views, trackers and painters for slide shapes, adding text, table and
 * drawing-model cases on top of the base factory and deferring to it otherwise.
 */
package com.tf.show.slideview;

import com.tf.drawing.ContainerView;
import com.tf.drawing.DrawingView;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapePainter;
import com.tf.drawing.ShapeTracker;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextShape;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.slideview.drawingview.SlideDrawingView;
import com.tf.show.table.HitGridView;
import com.tf.show.table.TableShape;
import com.tf.showviewer.slideview.ShapeViewFactory;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.slideview.drawingview.DrawingModelPainter;
import com.tf.showviewer.slideview.drawingview.GridTracker;

public class SlideViewFactory extends ShapeViewFactory {
   public SlideViewFactory(SlideView owner) {
      super(owner);
   }

   /**
    * A grouped text shape's view is parented to the view of its container, an ungrouped one
    * directly to the slide view.
    */
   protected DrawingView createDrawingView(TextShape drawing) {
      ContainerView parent = null;
      if(drawing.isInGroup()) {
         parent = (ContainerView)slideView.getView((Shape2)drawing.getContainer());
      } else {
         parent = slideView;
      }

      return new SlideDrawingView(drawing, parent);
   }

   /**
    * Tables get a HitGridView, which createTracker then pairs with a GridTracker.
    */
   public ShapeView createView(Shape2 shape) {
      return (ShapeView)(shape instanceof TableShape?new HitGridView((TableShape)shape, slideView):super.createView(shape));
   }

   public ShapeTracker createTracker(ShapeView view) {
      return (ShapeTracker)(view instanceof HitGridView?new GridTracker(view):super.createTracker(view));
   }

   /**
    * Shape type 75 is painted from the editor's drawing model only when the slide view sits in a
    * SlideDocumentEditor.
    */
   public ShapePainter createPainter(Shape2 in_drawing) {
      return (ShapePainter)(in_drawing.getShapeType() == 75 && slideView.getParentView() instanceof SlideDocumentEditor?new DrawingModelPainter(((SlideDocumentEditor)slideView.getParentView()).getDrawingModel()):super.createPainter(in_drawing));
   }
}
