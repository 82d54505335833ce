/*
 * Runnable that invalidates, validates and then repaints the applet it was built with, in that
 * order.
 */
package com.tf.show;

class AppletRepaintTask implements Runnable {
	private final ShowApplet applet;

	AppletRepaintTask(ShowApplet showApplet) {
		applet = showApplet;
	}
	
	/**
	 * Revalidates and repaints the applet
	 */
	public void run() {
		applet.invalidate();
		applet.validate();
		applet.repaint();
	}
}
