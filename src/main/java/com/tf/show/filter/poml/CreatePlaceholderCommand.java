/*
 * Creates a placeholder shape on a slide from a slide, a shape index and a shape type in params,
 * and returns the new shape.
 */
package com.tf.show.filter.poml;

import com.tf.drawing.Shape2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.DrawingOps;
import com.tf.showviewer.util.DrawingUtils;

public class CreatePlaceholderCommand extends PomlCommand {
  public static final int ARG_SLIDE       = 0;
  public static final int ARG_SHAPE_INDEX = 1;
  public static final int ARG_SHAPE_TYPE  = 2;

  protected CreatePlaceholderCommand() {}

  public CommandResult run() {
    Slide slide = (Slide)params[ARG_SLIDE];
    int index = ((Integer)params[ARG_SHAPE_INDEX]).intValue();
    int type = ((Integer)params[ARG_SHAPE_TYPE]).intValue();
    
    // A zero id is the case the check below treats as no placeholder at that index.
    int place = slide.getShapeContainer().getPlaceholderId(index);
    // Stays 0 when the container has an id at index; only the fallback sets it, from the type.
    int placeIndex = 0;

    // no placeholder at the index: fall back to the defaults of the type
    if (place == 0) {
      place = DrawingUtils.getDefaultPlaceholderId(type);
      placeIndex = DrawingUtils.getDefaultPlaceholderIndex(type);
      index = -1;
    }

    Shape2 newShape = DrawingOps.createPlaceholder(slide, place, placeIndex, index, type);
    return new CommandResult(newShape);
  }
}
