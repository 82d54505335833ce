/*
 * Applies cell attribute 0 through TableEditActions, then records top alignment in the slide
 * view's cell alignment state. It clears middle and bottom, so only the top flag is left set. The
 * action is enabled under TableSelectedCondition.
 */
package com.tf.show.action.table;

import com.tf.show.ShowAppHost;
import com.tf.show.documentview.editor.drawingcontrol.TableEditActions;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class AlignTopAction extends ShowAction{
	
	public void actionPerformed(ActionEvent e) {
		
		// The cast assumes the event's application is a ShowAppHost.
		ShowAppHost view = (ShowAppHost)getApplication(e);
		
		TableEditActions.applyCellAttribute(view, 0);
		view.getSlideView().getCellAlignmentState().setTopAligned(true);
		view.getSlideView().getCellAlignmentState().setMiddleAligned(false);
		view.getSlideView().getCellAlignmentState().setBottomAligned(false);
	} 
	protected void initConditions() {
		// Replaces conditions with a fresh one-entry list each time.
		conditions = new ArrayList();
		conditions.add("TableSelectedCondition");
	}
}
