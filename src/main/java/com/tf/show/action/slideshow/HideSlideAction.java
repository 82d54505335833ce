/*
 * Toggle action for the selected slides. Firing it calls ShowCommands.setSlidesVisibility. After
 * that change, and on each UI-state refresh, the action's selected flag is set to whether every
 * selected slide is hidden. The selection is read from the document view, which is reached through
 * the owner of a UIState.
 */
package com.tf.show.action.slideshow;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

public class HideSlideAction extends ShowAction {

    public void actionPerformed(ActionEvent ae) {
		if (getApplication(ae) instanceof ShowAppHost) {
			ShowAppHost app = ((ShowAppHost)getApplication(ae)); 
			ShowCommands.setSlidesVisibility(app);
			// Recomputes the flag after the visibility change, using the state stored under
			// SlideCountCondition.
			updateAllHiddenState(app.getUiState().getState("SlideCountCondition"));
		}
    }
	
	protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList();
        }
		
		conditions.add("SlideCountCondition");
		conditions.add("NotMasterCondition");
		conditions.add("SlideSelectCondition");
		conditions.add("FilterCondition");
	}

	/**
    *
    * update UIState
    *
    */
	public  synchronized void updateUiState(UIState state) {
		// The base update runs first, then the hidden flag is recomputed from the same state.
		super.updateUiState(state);
		updateAllHiddenState(state);
	}	
	
	protected void updateAllHiddenState(UIState state) {
		LinkedList selected = state.getOwner().getDocumentView().getSelectedSlides();
		// The Vector constructor copies the LinkedList, so the check reads a snapshot of the
		// selection.
		Vector list = new Vector(selected); 
		boolean hiddenState = allSlidesHidden(list); 
		setSelected(hiddenState); 
	}
			
	protected boolean allSlidesHidden(Vector slideList) {
		// A null or empty selection reports false, so setSelected(false) is applied when nothing
		// is chosen.
		if (slideList == null || slideList.size() == 0) {
			return false;
		}

		boolean allHidden = true;
		// Stops at the first visible slide: with three slides where the second is visible, two are
		// checked and false is returned.
		for (int i = 0; i < slideList.size(); i++) {
			if (!((Slide)slideList.get(i)).getSlideAttributes().isHidden()) {
				allHidden = false;
				break;
			}
		}
		return allHidden;			
	}
}
