/*
 * Holds a thread reference behind synchronized access, so clearing it on one thread is seen by
 * others.
 */
package com.tf.show.common;

class ThreadHolder {
  private Thread thread;
  
  ThreadHolder(Thread paramThread) {
    this.thread = paramThread;
  }
  
  synchronized Thread getThread() {
    return this.thread;
  }
  
  synchronized void clearThread() {
    this.thread = null;
  }
}
