/*
 * Passes the slide and shape from params to DrawingOps.convertShape and returns the shape that
 * call gives back, not the one passed in, as the result.
 */
package com.tf.show.filter.poml;

import com.tf.drawing.Shape2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.DrawingOps;

public class ConvertShapeCommand extends PomlCommand {
  public static final int ARG_SLIDE = 0;
  public static final int ARG_SHAPE = 1;

  protected ConvertShapeCommand() {}

  public CommandResult run() {
    Slide slide = (Slide)params[ARG_SLIDE];
    Shape2 shape = (Shape2)params[ARG_SHAPE];

    shape = DrawingOps.convertShape(slide, shape);
    return new CommandResult(shape);
  }
}
