package com.tf.show.common;

/**
 * Forwards every call to the delegate. Threads waiting on the shared lock object depend on
 * runAndNotify notifying it.
 */
class SyncedDelegate implements OverlayControl {
  private OverlayControl delegate;
  
  private Object lock;
  
  public SyncedDelegate(OverlayControl paramOverlayControl, Object paramObject) {
    this.delegate = paramOverlayControl;
    this.lock = paramObject;
  }
  
  public void begin() {
    this.delegate.begin();
  }
  
  public void runAndNotify() {
    try {
      this.delegate.runAndNotify();
    } catch (Throwable throwable) {
      // Errors are printed and not rethrown, so callers of runAndNotify never see them.
      throwable.printStackTrace();
    } finally {
      // wake up every thread waiting on the lock, even on failure
      synchronized (this.lock) {
        this.lock.notifyAll();
      } 
    } 
  }
  
  public void end() {
    this.delegate.end();
  }
}
