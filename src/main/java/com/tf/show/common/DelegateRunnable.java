/*
 * When run, passes the OverlayControl fixed at construction to the enqueue method of the
 * TaskQueueThread fixed with it.
 */
package com.tf.show.common;

class DelegateRunnable implements Runnable {
  private TaskQueueThread target;
  
  private OverlayControl argument;
  
  public DelegateRunnable(TaskQueueThread paramTaskQueueThread, OverlayControl paramOverlayControl) {
    this.target = paramTaskQueueThread;
    this.argument = paramOverlayControl;
  }
  
  public void run() {
    this.target.enqueue(this.argument);
  }
}
