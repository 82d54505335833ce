package com.tf.show.common;

/**
 * A task run by the <code>TaskQueueThread</code> (execute, then detach) or shown over a view.
 */
public interface OverlayControl {

  /**
   * Prepares the task before it runs or shows.
   */
  void attach();

  /**
   * Runs the task, or shows the overlay.
   */
  void execute();

  /**
   * Releases what the task holds once it has run; it is not run again.
   */
  void detach();
}
