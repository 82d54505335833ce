/*
 * Hides and disposes the given window when run, doing nothing for a null window; SaveTask posts it
 * to the Swing event thread.
 */
package com.tf.show.common;

import java.awt.Window;

class CloseWindowRunnable implements Runnable {
  private final Window window;
  
  private final SaveTask task;
  
  CloseWindowRunnable(SaveTask paramSaveTask, Window paramWindow) {
    this.task = paramSaveTask;
    this.window = paramWindow;
  }
  
  public void run() {
    if (this.window != null) {
      this.window.setVisible(false);
      this.window.dispose();
    } 
  }
}
