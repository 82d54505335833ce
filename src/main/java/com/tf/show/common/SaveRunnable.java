/*
 * Body of a SaveTask's thread: runs save, stores its result code, empties the thread holder even
 * if save throws, then posts the finish action to the Swing event thread.
 */
package com.tf.show.common;

import javax.swing.SwingUtilities;

class SaveRunnable implements Runnable {
  private final Runnable finishAction;
  
  private final SaveTask task;
  
  SaveRunnable(SaveTask paramSaveTask, Runnable paramRunnable) {
    this.task = paramSaveTask;
    this.finishAction = paramRunnable;
  }
  
  public void run() {
    try {
      SaveTask.setResultCode(this.task, SaveTask.runSave(this.task));
    } finally {
      SaveTask.getThreadHolder(this.task).clearThread();
    } 
    SwingUtilities.invokeLater(this.finishAction);
  }
}
