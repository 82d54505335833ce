/*
 * Turns mouse wheel motion over the note panel into vertical scrolling, or into zooming while Ctrl
 * is held. A scroll moves the bar by the wheel rotation times its unit increment, clamped to the
 * bar's range.
 */
package com.tf.show.documentview.note;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class NoteWheelListener implements MouseWheelListener{
	private NotePanel panel;
	
	public NoteWheelListener(NotePanel panel){
		this.panel = panel;
	}
	public void mouseWheelMoved(MouseWheelEvent e) {
		int value = panel.getVerticalScrollBar().getValue();
		int delta = e.getWheelRotation() > 0 ? 1 : -1;
		// For example, value 1300, rotation 3 and unit 70 give 1510. With a maximum of 2000 and a
		// visible amount of 600, that is clamped to 1400.
		int targetValue = panel.getVerticalScrollBar().getValue() + 
			e.getWheelRotation() * panel.getVerticalScrollBar().getUnitIncrement();
		if(e.isControlDown()){
			// Rotating down (positive) zooms out and rotating up zooms in; no scrolling happens in
			// that case.
			if(delta > 0){
				panel.getCanvas().zoomOut();
			}else{
				panel.getCanvas().zoomIn();
			}
			return;
		}
		if(delta > 0 ){
			int max = panel.getVerticalScrollBar().getMaximum() - panel.getVerticalScrollBar().getVisibleAmount();
			if(targetValue  > max){
				targetValue = max;
			}
				
		}else{
			int min = panel.getVerticalScrollBar().getMinimum();
			if(targetValue  < min){
				targetValue = min;
			}
		}
		// When clamping leaves the value where it was, nothing is set.
		if(value == targetValue){
			return;
		}
		panel.getVerticalScrollBar().setValue(targetValue);
	}
}
