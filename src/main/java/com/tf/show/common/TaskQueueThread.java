package com.tf.show.common;

import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

import com.tf.showviewer.util.AppLog;

/**
 * A daemon thread which processes queued tasks one after another.
 */
public class TaskQueueThread extends Thread {

  /**
   * The lock used to wake up the thread when a task arrives.
   */
  private Object lock = new Object();
  /**
   * The task list for processing.
   */
  private List tasks = new LinkedList();

  private boolean stopped;

  /**
   * Upper bound for invokeAndWait: a caller waits at most 5,000 ms, so it can return before its
   * task has run.
   */
  private static final long WAIT_TIMEOUT = 5*1000;

  /**
   * Enable effect.<br>
   * You can disable all tasks running using this flag.
   */
  private boolean enabled = true;

  /**
   * Constructs the thread as a daemon thread.
   */
  public TaskQueueThread() {
    // As a daemon, a pending queue never keeps the JVM alive on exit.
    setDaemon(true);
  }

  /**
   * Sets enable flag and then you can disable all tasks running using this flag.
   * 
   * @param enabled The enabled flag
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Indicates whether this thread is enabled or not.
   * 
   * @return A flag which indicates whether this thread is enabled or not.
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Enqueue task to the tail
   * 
   * @param task The task to enqueue
   */
  public void enqueue(OverlayControl task) {
    // While disabled, tasks are dropped rather than kept for later.
    if(this.enabled == false)
      return;
    synchronized (lock) {
      this.tasks.add(task);
      lock.notifyAll();
    }
  }
  /**
   * Enqueues the task and waits until it is processed or the timeout elapses.
   * 
   * @param task The task to run
   * @throws InterruptedException If the waiting thread is interrupted
   */
  public void invokeAndWait(OverlayControl task) throws InterruptedException {
    if(this.enabled == false)
      return;
    
    // The task can only run on this thread, so waiting here for it would block it; such a call
    // fails with an Error instead.
    if(Thread.currentThread() == this) {
      throw new Error("Should not call in same thread!!");
    }
    
    // A fresh monitor for each call, shared only with the wrapped task.
    Object sync = new Object();
    synchronized (sync) {
      enqueue(new SyncedDelegate(task, sync));
      sync.wait(WAIT_TIMEOUT);
    }
  }
  /**
   * Posts the task to the Swing event dispatch thread.
   * 
   * @param task The task to post
   */
  public void postLater(OverlayControl task) {
    if(this.enabled == false)
      return;
    
    SwingUtilities.invokeLater(new DelegateRunnable(this, task));
  }
  /**
   * Gets the top task which will be executed at next time.
   * 
   * @return The top task. If there is no task, it return <code>null</code>.
   */
  public OverlayControl peekTask() {
    synchronized (lock) {
      if (this.tasks.size() != 0) {
        return (OverlayControl)this.tasks.get(0);
      }
    }
    return null;
  }
  /**
   * Gets the on-going tasks
   * 
   * @return the On-going tasks.
   */
  public List getTasks() {
    return tasks;
  }
  /**
   * Stops the processing loop and wakes up the waiting thread.
   */
  public void interrupt() {
    // The flag is set before the wake-up so that a woken processNext returns instead of waiting
    // again. It also ends the run loop, because catching InterruptedException clears the thread's
    // interrupt flag.
    stopped = true;
    synchronized (lock) {
      lock.notifyAll();
    }
    super.interrupt();
  }

  /**
   * Processes the tasks.
   */
  public void run() {
    while ((this.isInterrupted() == false ) && stopped == false) {
      try {
        Thread.sleep(10); // do nothing for 10ms
        this.processNext();
      } catch (Throwable e) {
        AppLog.log(e);
      }
    }
  }

  /**
   * Processes the next task. It will repeat to wait for the new task.
   * 
   * @throws InterruptedException If the waiting thread is interrupted.
   */
  private void processNext() throws InterruptedException {
    // The size is checked again after every wake-up, because notifyAll also comes from
    // interrupt().
    OverlayControl control;
    synchronized (lock) {
      while (this.tasks.size() == 0) {
        lock.wait();
        if (stopped) {
          return;
        }
      }
    
      // otherwise continue processing.
      control = (OverlayControl)tasks.get(0);
    }

    // The head task stays in the list while it runs, so peekTask returns the running task until
    // detach() completes.
    try {
      control.execute();
      control.detach();
    } finally {
      synchronized (lock) {
        tasks.remove(control);
      }
    }
  }
}
