/*
 * Calls SaveTask.runFinish for its task; SaveRunnable posts it to the event thread after saving.
 */
package com.tf.show.common;

class FinishTaskRunnable implements Runnable {
  private final SaveTask task;
  
  FinishTaskRunnable(SaveTask paramSaveTask) {
    this.task = paramSaveTask;
  }
  
  public void run() {
    SaveTask.runFinish(this.task);
  }
}
