package com.tf.show.controller.doc;

import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.util.ShapeInitializer;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.showviewer.doc.drawingmodel.ShapeFactory;

public class ShapeHelper {

  /**
   * Creates a shape of the given type and adds it to the slide.
   * When the flag is set, the slide's defaults are applied to the shape first.
   */
  public static Shape2 createShape(Slide slide, int shapeType, boolean addShape){
    PlaceholderObject shape = ShapeFactory.create(shapeType);
    // Slide defaults are applied only when the flag is set. The shape is added to the slide either
    // way.
    if (addShape == true) {
      ShapeInitializer.initialize(shape, slide.getDefaultStyle());
    }
    return addShape(slide, shape);
  }    

  /**
   * Adds the shape to the slide's shape list and binds it to the slide.
   */
  public static Shape2 addShape(Slide slide, Shape2 shape) {
    IShapeList list = slide.getShapeList();
    list.addShape(shape);
    // Container and document are bound only after the shape is in the slide's list.
    shape.setContainer(slide);
    shape.setDocument(slide.getDocument());
    return shape;
  }

  /**
   * Returns the shape if the slide contains it, otherwise <code>null</code>.
   */
  public static Shape2 containsShape(Slide slide, Shape2 shape) {
    IShapeList list = slide.getShapeList();

    // A slide without a shape list counts as not containing the shape.
    if (list != null && list.containsShape(shape)) {
      return shape;
    }
    return null;
  }

  public static Shape2 placeholderShape(Slide slide, int orgType, int orgIdx) {
    return null;
  }
}
