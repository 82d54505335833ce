/*
 * Builds a slide in the controller's document from an Integer index and a LayoutKind with
 * SlideFactory.createSlide, then hands the slide and the same index to the controller's
 * setSlideIndex. Returns the new slide as the result.
 */
package com.tf.show.filter.poml;

import com.tf.show.controller.doc.DocumentController;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.SlideFactory;

public class InsertSlideCommand extends PomlCommand {
  public static final int ARG_CONTROLLER  = 0;
  public static final int ARG_INDEX       = 1;
  public static final int ARG_CONTEXT     = 2;

  protected InsertSlideCommand() {}

  public CommandResult run() {
    DocumentController presController = (DocumentController)params[ARG_CONTROLLER];
    int index = ((Integer)params[ARG_INDEX]).intValue();
    LayoutKind layout = (LayoutKind)params[ARG_CONTEXT];

    DocumentModel prs = presController.getDocument();
    Slide slide = SlideFactory.createSlide(prs, index, layout);

    presController.setSlideIndex(slide, index);

    return new CommandResult(slide);
  }
}
