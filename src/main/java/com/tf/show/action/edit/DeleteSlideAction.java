/*
 * Deletes the selected items of a ShowAppHost through ShowCommands.deleteSelectedItems. Its
 * updateState lets the inherited logic run first, then overwrites the enabled flag based on the
 * state type: an OutlineState supplies isEnabled and a ViewerState supplies isSlideDeletable.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.uistate.OutlineState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;
import com.tf.showviewer.uistate.ViewerState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DeleteSlideAction extends ShowAction {
	
	public void actionPerformed(ActionEvent e) {
	    if (getApplication(e) instanceof ShowAppHost){
	    	ShowCommands.deleteSelectedItems((ShowAppHost) getApplication(e));
	    }
	}

	protected void initConditions() {
		if (conditions == null) {
			conditions = new ArrayList<String>();
		}
		conditions.add("SlideCountCondition");
		conditions.add("DeleteSlideCondition");
		conditions.add("MasterSelectCondition");
		conditions.add("FilterCondition");
	}

	public synchronized void updateState(UIState uis) {
		
		// The inherited update runs first so the type-specific setEnabled calls below override it;
		// any other UIState type keeps whatever the superclass decided.
		super.updateState(uis);
		
		if (uis instanceof OutlineState){
			setEnabled(((OutlineState)uis).isEnabled());
		}else if ((Object) uis instanceof ViewerState){
			setEnabled(((ViewerState) (Object) uis).isSlideDeletable());
		}
		
	}
}
