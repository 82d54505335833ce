/*
 * Tracks presses on the note panel's vertical scroll bar. A press converts its point from scroll
 * bar coordinates to canvas coordinates and stores it as the canvas drag point; a release repaints
 * and clears it.
 */
package com.tf.show.documentview.note;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class NoteMouseAdapter extends MouseAdapter{
	private final NotePanel panel;
	NoteMouseAdapter(NotePanel panel){
		this.panel = panel;
	}
	
	public void mousePressed(MouseEvent e) {
		NotePanel.getCanvasOf(panel).setDragPoint(SwingUtilities.convertPoint(NotePanel.getVerticalBarOf(panel), e.getPoint(), NotePanel.getCanvasOf(panel))) ;
	}
	
	/**
	 * repaint only schedules painting, so the paint that follows already sees the cleared drag
	 * point.
	 */
	public void mouseReleased(MouseEvent e) {
		NotePanel.getCanvasOf(panel).repaint();
		NotePanel.getCanvasOf(panel).setDragPoint((Point) null);
	}
}
