/*
 * Moves a slide: run reads a controller, a slide and an Integer position from params at the ARG_
 * indexes, passes them to moveSlide, and returns the same slide as the result.
 */
package com.tf.show.filter.poml;

import com.tf.show.controller.doc.DocumentController;
import com.tf.showviewer.doc.Slide;

public class ChangeSlideCommand extends PomlCommand {
  public static final int ARG_CONTROLLER  = 0;
  public static final int ARG_SLIDE       = 1;
  public static final int ARG_POSITION    = 2;

  protected ChangeSlideCommand() {}

  public CommandResult run() {
    DocumentController presController = (DocumentController)params[ARG_CONTROLLER];
    Slide slide = (Slide)params[ARG_SLIDE];
    int index = ((Integer)params[ARG_POSITION]).intValue();

    presController.moveSlide(slide, index);

    return new CommandResult(slide);
  }
}
