package com.tf.show.documentview.sorter;

import com.tf.showviewer.util.AppLog;

/**
 * 정렬 뷰의 커서를 500ms 간격으로 깜빡이게 하는 thread.
 */
public class CursorBlinkThread extends Thread
{
	public CursorBlinkThread(final CursorFlicker owner, int index){
		this.owner = owner;
		this.index = index;
		setName("CURSOR THREAD");
	}

	/**
	 * 정지될 때까지 커서를 반복해서 다시 그린다.
	 */
	public void run() {
		// running is only set inside run(), so isRunning() is false until the thread has actually
		// begun.
		owner.view.repaint();
		
		running = true;
		visible = true;
		paused = false;
		
		// Created here, so setPaused(false) before run() starts finds no lock and notifies
		// nothing.
		pauseLock = new Object();
		
		while (running && index > -2) {
			
			// An interrupt during sleep clears the flag and is swallowed, so in practice the loop
			// ends through running = false.
			if (interrupted()) {
				AppLog.debug(AppLog.defaultLogger(), "Interrupted");
				running = false;
				break;
			}
			
			try {
				sleep(500);
			} catch (Exception ignore) {
				// swallow
			}
			
			if (paused) {
				waitWhilePaused();
			}
			
			owner.repaintCursor(index);
			visible = !visible;
		}
		
		running = false;
		visible = false;
				
		owner.repaintCursor(index);
	}

	
	/** 스레드를 정지시키고 상태를 초기화한다 */
	public void deactivate() {
		running = false;
		// -2 makes paintCursor and repaintCursor skip this thread's position.
		index = -2;
		visible = false;
		paused = false;
		notifyResume();
	}
	
	public boolean isRunning() {
		return running;
	}
	
	public int getIndex() {
		return index;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		// Unchanged values return early, so notify is only sent on a real switch to unpaused.
		if (this.paused == paused) {
			return;
		}
		this.paused = paused;

		if (!this.paused) {
			notifyResume();
		}
	}

	private void waitWhilePaused() {
		if (pauseLock != null) {
			synchronized (pauseLock) {
				try {
					// 멈추는 순간에는 바로 커서 안보이게 하자
					visible = false;
					owner.repaintCursor(index);
					// Blocks until notifyResume; the cursor stays hidden while paused.
					while (paused && running) {
						pauseLock.wait();
					}
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 일시정지된 스레드를 깨운다 */
	private void notifyResume() {
		if (pauseLock != null) {
			synchronized (pauseLock) {
				try {
					pauseLock.notify();
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private volatile boolean visible;		/// 커서가 표시되는 상태인지 여부.
	private volatile boolean running;		/// 쓰레드가 돌아가고 있는지 여부.
	private volatile int index; /// 커서가 표시되는 위치의 index. 정지되면 -2.
	private volatile boolean paused;

	private volatile Object pauseLock;
	// 이 스레드가 다시 그리는 커서
	private final CursorFlicker owner;
}
