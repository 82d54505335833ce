/*
 * Listens for moves and resizes of a window and copies its position and size into the saved bounds
 * kept for the owning ShowFrame. It skips maximized windows and windows at x or y of -4, so saved
 * bounds keep their last normal values.
 */
package com.tf.show;

import com.tf.common.control.FrameState;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

class FrameBoundsListener extends ComponentAdapter {

	private final ShowFrame frame;

	FrameBoundsListener(ShowFrame showFrame) {
		frame = showFrame;
	}

	public void componentResized(ComponentEvent e) {
		updateFrameBounds(e);
	}

	public void componentMoved(ComponentEvent e) {
		updateFrameBounds(e);
	}

	private void updateFrameBounds(ComponentEvent e) {
		if (e.getComponent() instanceof JFrame) {
			// The local frame shadows the field: frame here is the event's window, and this.frame
			// is the ShowFrame whose saved bounds are written.
			JFrame frame = (JFrame) e.getComponent();
			int x = frame.getX();
			int y = frame.getY();
			// bounds of a maximized frame are not remembered
			if (frame.getExtendedState() != FrameState.MAXIMIZED && x != -4
			        && y != -4) {
				ShowFrame.getSavedBounds(this.frame).x = frame.getX();
				ShowFrame.getSavedBounds(this.frame).y = frame.getY();
				ShowFrame.getSavedBounds(this.frame).width = frame.getWidth();
				ShowFrame.getSavedBounds(this.frame).height = frame
				        .getHeight();
			}
		}
	}
}
