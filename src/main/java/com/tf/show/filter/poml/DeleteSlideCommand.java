/*
 * Removes the slide in params through the controller's removeSlide and returns that same slide
 * object as the result, so the caller keeps a reference to it.
 */
package com.tf.show.filter.poml;

import com.tf.show.controller.doc.DocumentController;
import com.tf.showviewer.doc.Slide;

public class DeleteSlideCommand extends PomlCommand {
  public static final int ARG_CONTROLLER  = 0;
  public static final int ARG_SLIDE       = 1;

  protected DeleteSlideCommand() {}

  public CommandResult run() {
    DocumentController presController = (DocumentController)params[ARG_CONTROLLER];
    Slide slide = (Slide)params[ARG_SLIDE];

    presController.removeSlide(slide);

    return new CommandResult(slide);
  }
}
