package com.tf.show.common;

/**
 * Forwards every call to the delegate. Threads waiting on the shared lock object depend on
 * execute notifying it.
 */
class SyncedDelegate implements OverlayControl {
  private OverlayControl delegate;
  
  private Object lock;
  
  public SyncedDelegate(OverlayControl paramOverlayControl, Object paramObject) {
    this.delegate = paramOverlayControl;
    this.lock = paramObject;
  }
  
  public void attach() {
    this.delegate.attach();
  }
  
  public void execute() {
    try {
      this.delegate.execute();
    } catch (Throwable throwable) {
      // Errors are printed and not rethrown, so callers of execute never see them.
      throwable.printStackTrace();
    } finally {
      // wake up every thread waiting on the lock, even on failure
      synchronized (this.lock) {
        this.lock.notifyAll();
      } 
    } 
  }
  
  public void detach() {
    this.delegate.detach();
  }
}
